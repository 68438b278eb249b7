package com.lorrera.xiyouji.ui.littlevideo.untils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The durations that the little-video picker and the music cutter show. */
public class TCUtilsTest {

    @Test
    public void formatsDurations() {
        assertEquals("00:00", TCUtils.formattedTime(0));
        assertEquals("01:05", TCUtils.formattedTime(65));
        assertEquals("01:00:01", TCUtils.formattedTime(3601));
        assertEquals("02:03", TCUtils.millsecondToMinuteSecond(123999));
        assertEquals("61:40", TCUtils.millsecondToMinuteSecond(3700000));
    }
}
