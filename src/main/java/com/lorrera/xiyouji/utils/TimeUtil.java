/*
 * Turns epoch timestamps and date strings into display text, and parses date strings back into
 * dates. getChatTimeStr and getTimeStr take seconds, not milliseconds. Each moves one Calendar
 * backward from now through fixed boundaries: the future, midnight today, midnight yesterday and
 * January 1. It returns the format for the first boundary the timestamp falls after, building the
 * year, month, day and yesterday wording from the app's string resources. The other methods take
 * milliseconds or strings in patterns such as yyyy-MM-dd HH:mm:ss, and either parse and reformat
 * them or cut substrings. Parse failures print a stack trace and return an empty string, false or
 * null.
 */
package com.lorrera.xiyouji.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.XiTouTiaoApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间工具类
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtil {

    /**
     * Formatters shared by formatTime(long), formatTime(String), getCurrentDate and isToday, all
     * in the device's default time zone.
     */
    private static SimpleDateFormat FORMAT_ALL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat FORMAT_YMD = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat FORMAT_Y = new SimpleDateFormat("yyyy");
    /**
     * Month and day only, used for same-year dates in formatTime(String).
     */
    private static SimpleDateFormat FORMAT_M = new SimpleDateFormat("MM-dd");
    private static SimpleDateFormat FORMAT_H = new SimpleDateFormat("HH:mm");

    /**
     * ts is in seconds. The checks run from latest to earliest, and each returns on the first
     * match, so every later branch only sees timestamps older than the earlier bounds. Zero
     * returns an empty string rather than a date.
     */
    public static String getChatTimeStr(long ts) {
        if (ts == 0) {
            return "";
        }
        String timesamp;
        Calendar paramCalendar = Calendar.getInstance();
        // Seconds to milliseconds, so a value of 1700000000 becomes 1700000000000.
        paramCalendar.setTimeInMillis(ts * 1000);
        Date paramDate = paramCalendar.getTime();
        Calendar localCalendar = Calendar.getInstance();

        // 晚于当前时间
        if (localCalendar.before(paramCalendar)) {
            // Reached only when the timestamp is strictly after the current instant: a date with
            // localized suffixes and no time of day.
            timesamp = new SimpleDateFormat("yyyy" + XiTouTiaoApplication.getContext().getResources().getString(R.string.time_year)
                    + "MM" + XiTouTiaoApplication.getContext().getResources().getString(R.string.time_month)
                    + "dd" + XiTouTiaoApplication.getContext().getResources().getString(R.string.time_day)).format(paramDate);
            return timesamp;
        }

        // 同一天内
        localCalendar.set(Calendar.HOUR_OF_DAY, 0);
        // Together with the hour reset above, this puts localCalendar at local midnight today. The
        // same calendar is then only ever moved earlier, which is why the branches must stay in
        // this order.
        localCalendar.set(Calendar.MINUTE, 0);
        localCalendar.set(Calendar.SECOND, 0);
        localCalendar.set(Calendar.MILLISECOND, 0);
        // Here the timestamp lies between midnight and now, so only the time is shown.
        if (localCalendar.before(paramCalendar)) {
            timesamp = new SimpleDateFormat("HH:mm").format(paramDate);
            return timesamp;
        }

        // 昨天
        localCalendar.add(Calendar.DAY_OF_MONTH, -1);
        // localCalendar is now midnight yesterday. With now at 02:00, a timestamp at 23:30 the
        // previous day returns the yesterday label plus " 23:30".
        if (localCalendar.before(paramCalendar)) {
            timesamp = new SimpleDateFormat("HH:mm").format(paramDate);
            timesamp = XiTouTiaoApplication.getContext().getResources().getString(R.string.time_yesterday) + " " + timesamp;
            return timesamp;
        }

        // 同一年内
        localCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // Day 1, then month 0, gives midnight on January 1 of the calendar's current year.
        localCalendar.set(Calendar.MONTH, 0);
        if (localCalendar.before(paramCalendar)) {
            // The resource suffixes are inserted unquoted into the pattern, so any ASCII letters
            // in them would be read as pattern letters. M and d are unpadded.
            timesamp = "M" + XiTouTiaoApplication.getContext().getResources().getString(R.string.time_month);
            timesamp += "d" + XiTouTiaoApplication.getContext().getResources().getString(R.string.time_day);
            timesamp += " HH:mm";
            timesamp = new SimpleDateFormat(timesamp).format(paramDate);
            return timesamp;
        }
        // Anything older gets the full year, month and day plus the time.
        timesamp = "yyyy" + XiTouTiaoApplication.getContext().getResources().getString(R.string.time_year);
        timesamp += "MM" + XiTouTiaoApplication.getContext().getResources().getString(R.string.time_month);
        timesamp += "dd" + XiTouTiaoApplication.getContext().getResources().getString(R.string.time_day);
        timesamp += " HH:mm";

        timesamp = new SimpleDateFormat(timesamp).format(paramDate);

        return timesamp;
    }

    /**
     * Same cascade as getChatTimeStr with ts in seconds. It differs in four ways: the future bound
     * is today at 23:59, yesterday returns only the label, and both the same-year and the older
     * formats omit the time.
     */
    public static String getTimeStr(long ts) {
        if (ts == 0) {
            return "";
        }
        String timesamp;
        Calendar paramCalendar = Calendar.getInstance();
        paramCalendar.setTimeInMillis(ts * 1000);
        Date paramDate = paramCalendar.getTime();
        Calendar localCalendar = Calendar.getInstance();

        // 晚于今天23:59
        localCalendar.set(Calendar.HOUR_OF_DAY, 23);
        // Seconds and milliseconds keep their current values, so the bound is 23:59 plus the
        // current second. With now at 10:00, a timestamp at 15:00 today is not after this bound
        // and falls through to return "15:00".
        localCalendar.set(Calendar.MINUTE, 59);
        if (localCalendar.before(paramCalendar)) {
            timesamp = new SimpleDateFormat("yyyy" + XiTouTiaoApplication.getContext().getResources().getString(R.string.time_year)
                    + "MM" + XiTouTiaoApplication.getContext().getResources().getString(R.string.time_month)
                    + "dd" + XiTouTiaoApplication.getContext().getResources().getString(R.string.time_day)).format(paramDate);
            return timesamp;
        }

        // 同一天内
        localCalendar.set(Calendar.HOUR_OF_DAY, 0);
        // Completes the move to midnight today. As in getChatTimeStr, later steps only move the
        // calendar earlier.
        localCalendar.set(Calendar.MINUTE, 0);
        localCalendar.set(Calendar.SECOND, 0);
        localCalendar.set(Calendar.MILLISECOND, 0);
        if (localCalendar.before(paramCalendar)) {
            timesamp = new SimpleDateFormat("HH:mm").format(paramDate);
            return timesamp;
        }

        // 昨天
        localCalendar.add(Calendar.DAY_OF_MONTH, -1);
        // Unlike the chat variant, no time is appended.
        if (localCalendar.before(paramCalendar)) {
            timesamp = XiTouTiaoApplication.getContext().getResources().getString(R.string.time_yesterday);
            return timesamp;
        }

        // 同一年内
        localCalendar.set(Calendar.DAY_OF_MONTH, 1);
        localCalendar.set(Calendar.MONTH, 0);
        if (localCalendar.before(paramCalendar)) {
            // Month and day with localized suffixes, without the time.
            timesamp = "M" + XiTouTiaoApplication.getContext().getResources().getString(R.string.time_month);
            timesamp += "d" + XiTouTiaoApplication.getContext().getResources().getString(R.string.time_day);
            timesamp = new SimpleDateFormat(timesamp).format(paramDate);
            return timesamp;
        }
        timesamp = "yyyy" + XiTouTiaoApplication.getContext().getResources().getString(R.string.time_year);
        timesamp += "MM" + XiTouTiaoApplication.getContext().getResources().getString(R.string.time_month);
        timesamp += "dd" + XiTouTiaoApplication.getContext().getResources().getString(R.string.time_day);

        timesamp = new SimpleDateFormat(timesamp).format(paramDate);

        return timesamp;
    }

    /**
     * ts is a duration in milliseconds. Formatting in UTC keeps the zone offset out of the
     * minutes. 125000 gives "02:05", and because hours are not shown, 3725000 also gives "02:05".
     */
    public static String getMMSSTimeStr(long ts) {
        if (ts == 0) {
            return "00:00";
        }
        SimpleDateFormat mmss = new SimpleDateFormat("mm:ss");
        mmss.setTimeZone(TimeZone.getTimeZone("UTC"));
        return mmss.format(new Date(ts));
    }

    /**
     * Expects a date and time separated by a space. Today's date returns the part after the first
     * space, yesterday returns yesterday's date string, and any other date returns the date part.
     * If the date part equals today and there is no space, reading things[1] throws.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTime2TZY(String source) {
        if (!TextUtils.isEmpty(source)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            String today = sdf.format(calendar.getTime());
            // add normalizes across year boundaries, so on January 1 this yields December 31 of
            // the previous year.
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            String yestoday = sdf.format(calendar.getTime());
            String[] things = source.split(" ");
            if (things[0].equals(today)) {
                return things[1];
            } else if (things[0].equals(yestoday)) {
                return yestoday;
            } else {
                return things[0];
            }
        }
        return "";
    }

    /**
     * Returns null when the string does not match yyyy-MM-dd HH:mm:ss. The parse is lenient, so
     * out-of-range fields roll over.
     */
    @SuppressLint("SimpleDateFormat")
    public static Date strToDate(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 去掉年份前两位和秒数
     */
    public static String formatTimeNoYearNoSecond(String source) {
        if (!TextUtils.isEmpty(source)) {
            if (source.length() > 2) {
                // For a 19-character yyyy-MM-dd HH:mm:ss string this keeps characters 2 to 15,
                // giving yy-MM-dd HH:mm. A length of 3 or 4 makes the end index smaller than 2 and
                // throws, and a length of 5 returns an empty string.
                return source.substring(2, (source.length() - 3));
            }
            return "";
        }
        return "";
    }

    /**
     * 生成不带秒数的时间
     *
     * @return yyyy-MM-dd HH:mm
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTimeNoYearNoSecond(long ts) {
        // ts is in milliseconds. The output keeps the four-digit year, and non-positive values
        // give an empty string.
        if (ts > 0) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String src = format.format(new Date(ts));
            return src;
        }
        return "";
    }

    /**
     * 格式化时间戳
     *
     * @param ts 时间戳
     * @return 格式化好的时间戳：yyyy-MM-dd HH:mm:ss
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTime(long ts) {
        // ts is in milliseconds, formatted with the shared FORMAT_ALL.
        if (ts > 0) {
            return FORMAT_ALL.format(new Date(ts));
        }
        return "";
    }

    /**
     * 格式化时间戳
     *
     * @param ts
     * @return yy-M-d HH:mm
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTime_yyMdHHmm(long ts) {
        // Month and day are unpadded, so a March 7 timestamp gives yy-3-7 HH:mm.
        if (ts > 0) {
            SimpleDateFormat format = new SimpleDateFormat("yy-M-d HH:mm");
            String src = format.format(new Date(ts));
            return src;
        }
        return "";
    }

    /**
     * 格式化时间字符串
     *
     * @param source
     * @return yy-M-d HH:mm
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTime_yyMdHHmm(String source) {
        // Parsing and formatting with the same pattern normalizes the input: "24-03-07 09:05"
        // becomes "24-3-7 09:05". Text after the parsed part is ignored.
        if (!TextUtils.isEmpty(source)) {
            SimpleDateFormat format1 = new SimpleDateFormat("yy-M-d HH:mm");
            Date date = null;
            try {
                date = format1.parse(source);
                String time = format1.format(date);
                return time;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 生成不带秒数的时间字符串
     *
     * @param source
     * @return yyyy-MM-dd HH:mm
     */
    public static String formatTimeNoSecond(String source) {
        if (!TextUtils.isEmpty(source)) {
            // Keeps the first 16 characters, the yyyy-MM-dd HH:mm prefix. Shorter input gives an
            // empty string.
            if (source.length() >= 16) {
                return source.substring(0, 16);
            }
            return "";
        }
        return "";
    }

    /**
     * 生成不带秒数的时间字符串
     *
     * @param source
     * @return yyyy-MM-dd HH:mm
     */
    public static String formatTimeyyyyMMdd(String source) {
        if (!TextUtils.isEmpty(source)) {
            // Same body as formatTimeNoSecond, so the result includes the hour and minute.
            if (source.length() >= 16) {
                return source.substring(0, 16);
            }
            return "";
        }
        return "";
    }

    /**
     * 获取星期几
     *
     * @param str yyyy-M-d
     * @return 周日~周六
     */
    @SuppressLint("SimpleDateFormat")
    public static String getWeekDayChinese(String str) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, and subtracting 1 gives the switch index. A
        // Wednesday gives 4, then index 3, then 周三. Unparseable input returns an empty string.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d");
        Calendar cal = Calendar.getInstance();
        try {
            Date date = simpleDateFormat.parse(str);
            cal.setTime(date);
            int index = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (index < 0) {
                index = 0;
            }
            String weekDay = "";
            switch (index) {
                case 0:
                    weekDay = "周日";
                    break;
                case 1:
                    weekDay = "周一";
                    break;
                case 2:
                    weekDay = "周二";
                    break;
                case 3:
                    weekDay = "周三";
                    break;
                case 4:
                    weekDay = "周四";
                    break;
                case 5:
                    weekDay = "周五";
                    break;
                case 6:
                    weekDay = "周六";
                    break;
            }
            return weekDay;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 生成 **** 年 **月 **日
     *
     * @param source
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatToyyyyMMddWithChinese(String source) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Non-ASCII characters such as 年 are not pattern letters, so they are copied literally
        // into the output.
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            Date date = simpleDateFormat.parse(source);

            String result = simpleDateFormat2.format(date);
            return result;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 生成 **** 年 **月
     *
     * @param source
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatToyyyyMMWithChinese(String source) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        // As in the full-date variant, the Chinese characters pass through literally.
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy年MM月");
        try {
            Date date = simpleDateFormat.parse(source);

            String result = simpleDateFormat2.format(date);
            return result;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 生成 yyyy-MM
     *
     * @param source
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatToyyyyMM(String source) {
        // The round trip through one pattern pads a one-digit month to two digits. Input that
        // continues past the month, such as a yyyy-MM-dd string, is cut to year and month, because
        // parse stops after the pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        try {
            Date date = simpleDateFormat.parse(source);

            String result = simpleDateFormat.format(date);
            return result;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前的时间
     *
     * @return
     */
    public static String getCurrentDate_yyyyMd() {
        // The output is zero-padded yyyy-MM-dd, not the unpadded form the name suggests.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date());
    }

    /**
     * 获取当前的时间
     *
     * @return
     */
    public static String getCurrentDate_yyyyM() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        return simpleDateFormat.format(new Date());
    }

    /**
     * 获取当前的时间
     *
     * @return
     */
    public static String getCurrentDate_yyMdHHmm() {
        // Same pattern as formatTime_yyMdHHmm, so its output can be passed back to the string
        // overload of that method.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-M-d HH:mm");
        return simpleDateFormat.format(new Date());
    }

    /**
     * 获取当前的时间
     *
     * @return
     */
    public static String getCurrentDate() {
        // Uses the shared FORMAT_ALL, giving yyyy-MM-dd HH:mm:ss for the current moment.
        return FORMAT_ALL.format(new Date());
    }

    /**
     * 生成 yyyy-MM-dd（星期几） HH:mm
     *
     * @param ts
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatToyyyyMMddEEHHmm(long ts) {
        // ts is in milliseconds. The weekday label replaces the single space between date and
        // time, and it ends in a space itself, giving yyyy-MM-dd（星期三） HH:mm.
        String yearAndMonth = "";
        Date date = new Date(ts);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekDay < 0) {
            weekDay = 0;
        }
        switch (weekDay) {
            case 0:
                yearAndMonth = "（星期日） ";
                break;
            case 1:
                yearAndMonth = "（星期一） ";
                break;
            case 2:
                yearAndMonth = "（星期二） ";
                break;
            case 3:
                yearAndMonth = "（星期三） ";
                break;
            case 4:
                yearAndMonth = "（星期四） ";
                break;
            case 5:
                yearAndMonth = "（星期五） ";
                break;
            case 6:
                yearAndMonth = "（星期六） ";
                break;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The pattern contains exactly one space, so replace inserts the label once.
        String result = format.format(date).replace(" ", yearAndMonth);
        return result;
    }


    /**
     * 格式化时间：当天显示时分，同年显示月日，否则显示年份
     *
     * @param dateString
     * @return
     */
    public static String formatTime(String dateString) {
        // DateFormat.format accepts the Long ts as milliseconds. Comparing formatted strings
        // decides same day and same year in the local zone. Any exception, including a parse
        // failure, gives an empty string.
        try {
            if (TextUtils.isEmpty(dateString)) return "";
            Date date = FORMAT_ALL.parse(dateString);
            long ts = System.currentTimeMillis();
            String today = FORMAT_YMD.format(ts);
            String dateByFormat = FORMAT_YMD.format(date);
            if (today.equals(dateByFormat)) {
                return FORMAT_H.format(date);//日期相同只显示时间
            }
            String year = FORMAT_Y.format(ts);
            String yearByFormat = FORMAT_Y.format(date);
            if (year.equals(yearByFormat)) {
                return FORMAT_M.format(date);//年份相同显示月日
            } else {
                return FORMAT_Y.format(date);//年份不同显示年份
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 如果dateString与当天时间相同返回true，否则返回false
     *
     * @param dateString
     * @return
     */
    public static boolean isToday(String dateString) {
        try {
            if (TextUtils.isEmpty(dateString)) return false;
            // Only the yyyy-MM-dd prefix is parsed, so a full date-time string is also accepted.
            // The round trip normalizes lenient values before the comparison.
            Date date = FORMAT_YMD.parse(dateString);
            long ts = System.currentTimeMillis();
            String today = FORMAT_YMD.format(ts);
            String dateByFormat = FORMAT_YMD.format(date);
            if (today.equals(dateByFormat)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
