package com.lorrera.xiyouji.ui.littlevideo.untils;

import java.util.Locale;

/**
 * Time formats of the little-video screens.
 */
public class TCUtils {

    /** seconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String formattedTime(long second) {
        if (second < 0) {
            second = 0;
        }
        long hours = second / 3600;
        long minutes = second % 3600 / 60;
        long seconds = second % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** milliseconds as "mm:ss" (minutes keep counting past an hour). */
    public static String millsecondToMinuteSecond(int millisecond) {
        int totalSeconds = Math.max(millisecond, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
