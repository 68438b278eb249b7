/*
 * Static helpers that read the current year, month and weekday from Calendar and that convert,
 * shift and compare date strings through SimpleDateFormat patterns. Each method builds its own
 * formatter on every call and uses the default time zone. When parsing fails, most methods print
 * the stack trace and fall back: string results return the input unchanged, differences return 0,
 * and getLongTimeByDate returns the current time.
 */
package com.lorrera.xiyouji.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CanlendarUtils {
    private final static String TG="CanlendarUtils";
    /*
  *获取当年
  * */
    public static int getCurrentYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return year;
    }
    /*
  *获取当月
  * */
    public static int getCurrentMouth() {
        // Calendar.MONTH counts from 0, so March reads as 2 and this returns 3.
        int mouth =1+ Calendar.getInstance().get(Calendar.MONTH);
        return mouth;
    }
    /*
  *获取当月天数
  * */
    public static int getCurrentMonthDay() {
        // The day is set to 1 before asking for the maximum, so the result is the length of the
        // current month, e.g. 29 for a leap-year February.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, CanlendarUtils.getCurrentYear());
        a.set(Calendar.MONTH,CanlendarUtils.getCurrentMouth()-1);
        a.set(Calendar.DATE, 1);
        int maxDate = a.getActualMaximum(Calendar.DATE);
        return maxDate;
    }
    /*
    *获取指定月天数
    * */
    public static int getAppointMonthDay(int year,int mouth) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH,mouth);
        a.set(Calendar.DATE, 1);
        int maxDate = a.getActualMaximum(Calendar.DATE);
        return maxDate;
    }
    /*
     *获取当月第一天是星期几
     * */
    public static int gettCurrentDateWeek(){
        int year=CanlendarUtils.getCurrentYear();
        int mouth=CanlendarUtils.getCurrentMouth();
        GregorianCalendar c = new GregorianCalendar(year, mouth-1, 1);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK)-1;
        return  dayOfWeek;
    }

    /*
    *获取指定月第一天是星期几
    * */
    public static int getAppointDateWeek(int year,int mouth) {
        GregorianCalendar c = new GregorianCalendar(year, mouth-1, 1);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        return  dayOfWeek;
    }
    /*
    *获取当前日期的yyyy-MM-dd格式
    * */
    public static String getCurrentDateYMD(){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Date now=new Date();
        String time=sdf.format(now);
        return time;
    }

    public static String getCurrentDateYMDH(){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH");
        Date now=new Date();
        String time=sdf.format(now);
        return time;
    }

    public static String getCurrentDateYMDHMS(){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now=new Date();
        String time=sdf.format(now);
        return time;
    }

    public static String getCurrentDateYMDSubTractWeek(){
        // 7*24*3600*1000 is 604,800,000, still within int range, so the int product is exact
        // before it is widened.
        long curTime=System.currentTimeMillis()-(7*24*3600*1000);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(curTime);
        return sdf.format(calendar.getTime());
    }

    public static String getCurrentDateYMDSubTract1Day(){
        long curTime=System.currentTimeMillis()-(24*3600*1000);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(curTime);
        return sdf.format(calendar.getTime());
    }
    /*
    *根据时间字符串获取一定天数后的时间字符串
    * */
    public static String getSelectDate(String date,int day){
        long Time=(long)day*24*3600*1000;
        //转换提日期输出格式
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d=sdf.parse(date);
            long newDate=d.getTime()+Time;
            Calendar c=Calendar.getInstance();
            c.setTimeInMillis(newDate);
            return sdf.format(c.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * Formatting and then parsing today's date drops the time of day, so the 30 calendar days are
     * subtracted from midnight.
     */
    public static String getSelectjianDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date());
        Calendar ca = Calendar.getInstance();
        try {
            ca.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ca.add(Calendar.DATE, -30);// 减30天
        String time = sdf.format(ca.getTime());//30天前的日期
        return  time;
    }
    /**
     * Same as getSelectjianDate but goes back 360 days, not one calendar year.
     */
    public static String getSelectjianYearDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date());
        Calendar ca = Calendar.getInstance();
        try {
            ca.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ca.add(Calendar.DATE, -360);// 减360天
        String time = sdf.format(ca.getTime());//360天前的日期
        return  time;
    }
    /*
    *根据时间字符串获取一定小时后的时间字符串
    * */
    public static String getSelectDateHour(String date,int Houre){
        long Time=(long)Houre*60*60*1000;
        //转换提日期输出格式
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date d=sdf.parse(date);
            long newDate=d.getTime()+Time;
            Calendar c=Calendar.getInstance();
            c.setTimeInMillis(newDate);
            return sdf.format(c.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    /*
  *根据时间字符串获取一定天数后的时间字符串
  * */
    public static String getSelectDateDay(String date,int day){
        long Time=(long)day*24*3600*1000;
        //转换提日期输出格式
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date d=sdf.parse(date);
            long newDate=d.getTime()+Time;
            Calendar c=Calendar.getInstance();
            c.setTimeInMillis(newDate);
            return sdf.format(c.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /*
  *根据时间字符串获取一定月份后的时间字符串
  * */
    public static String getSelectDateMonth(String date,int month){

        //转换提日期输出格式
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date d=sdf.parse(date);
            // getYear and getMonth are the Date fields counted from 1900 and from 0.
            int year=d.getYear();
            int mon=d.getMonth()+month;//现在的月加month月
            // Normalizes the month index into 0..11 and carries whole years. Index 10 plus 3 gives
            // mon 13, month 1 and carry 1. Index 1 minus 3 gives mon -2, month 10 and carry -1,
            // because the extra +12 lifts Java's negative remainder.
            int day=((mon%12)+12)%12;
            int day2=(mon-day)/12;
            d.setMonth(day);
            d.setYear(year+day2);
            long newDate=d.getTime();
            Calendar c=Calendar.getInstance();
            c.setTimeInMillis(newDate);
            return sdf.format(c.getTime());
         } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
/*
*根据时间字符串减去一定天数，获取时间字符串
*
* */
public static String getSelectLessenDate(String date,int day){
    long Time=(long)day*24*3600*1000;
    //转换提日期输出格式
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    try {
        Date d=sdf.parse(date);
        long newDate=d.getTime()-Time;
        Calendar c=Calendar.getInstance();
        c.setTimeInMillis(newDate);
        return sdf.format(c.getTime());

    } catch (ParseException e) {
        e.printStackTrace();
    }
    return date;
}

    /*
    *根据时间字符串返回时间戳
    * */
    public static long getLongTimeByDate(String date){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d=sdf.parse(date);
            long curTime=d.getTime();
            return curTime;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }
    //计算date1到date2相差多少小时
    public static int getDateIntervalHour(String date1, String date2){
        
        int hour=0;
        //转换提日期输出格式
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d1=sdf.parse(date1);
            Date d2=sdf.parse(date2);
            long newDate=d2.getTime()-d1.getTime();
            hour=(int)(newDate/(60*60*1000));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hour;
    }
    //计算date1到date2相差的天数，换算成小时返回
    public static int getDateNumberHourByTime(String date1, String date2){
        
        int hour=0;
        //转换提日期输出格式
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d1=sdf.parse(date1);
            Date d2=sdf.parse(date2);
            long newDate=(d2.getTime()-d1.getTime())/(24*60*60*1000);
            hour=(int)(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hour*24;
    }
    //计算date1到date2相差多少小时
    public static int getDateNumberHour2ByTime(String date1, String date2){

        int hour=0;
        //转换提日期输出格式
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH");
        try {
            Date d1=sdf.parse(date1);
            Date d2=sdf.parse(date2);
            long newDate=(d2.getTime()-d1.getTime())/(60*60*1000);
            hour=(int)(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hour;
    }
    /**
     * Reformats a date-only string with the time shown as 00:00.
     */
    public static String getFormateDateToHour(String date){
        String ResD="";
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d=sdf.parse(date);
            long curTime=d.getTime();
            Calendar calendar=Calendar.getInstance();
            calendar.setTimeInMillis(curTime);
            ResD=sdf2.format(calendar.getTime());
            
        } catch (ParseException e) {
            e.printStackTrace();
            ResD=date;
        }
        return ResD;
    }
    /**
     * Drops the time part, the reverse of getFormateDateToHour.
     */
    public static String getFormateHourToDate(String date){
        String ResD="";
        SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d=sdf2.parse(date);
            long curTime=d.getTime();
            Calendar calendar=Calendar.getInstance();
            calendar.setTimeInMillis(curTime);
            ResD=sdf.format(calendar.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
            ResD=date;
        }
        return ResD;
    }

    /**
     * An empty pattern selects the default for that side; the patterns must not be null, since
     * isEmpty is called on them.
     */
    public static String getFormateDate(String date,String olddate,String newdate){
        String ResD="";
        if(olddate.isEmpty()){
            olddate="yyyy-MM-dd HH:mm:ss";
        }
        if(newdate.isEmpty()){
            newdate="yyyy-MM-dd";
        }
        SimpleDateFormat sdf2=new SimpleDateFormat(olddate);
        SimpleDateFormat sdf=new SimpleDateFormat(newdate);
        try {
            Date d=sdf2.parse(date);
            long curTime=d.getTime();
            Calendar calendar=Calendar.getInstance();
            calendar.setTimeInMillis(curTime);
            ResD=sdf.format(calendar.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
            ResD=date;
        }
        return ResD;
    }
    /**
     * The input pattern is fixed to full timestamps; only the output pattern is chosen.
     */
    public static String getFormateDate(String date,String newdate){
        String ResD="";
        if(newdate.isEmpty()){
            newdate="yyyy-MM-dd";
        }
        SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf=new SimpleDateFormat(newdate);
        try {
            Date d=sdf2.parse(date);
            long curTime=d.getTime();
            Calendar calendar=Calendar.getInstance();
            calendar.setTimeInMillis(curTime);
            ResD=sdf.format(calendar.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
            ResD=date;
        }
        return ResD;
    }

    /**
     * Returns the seconds from date1 to date, positive when date is later, e.g. 10:00:30 against
     * 10:00:00 with pattern HH:mm:ss gives 30; the result is cast to int after dividing.
     */
    public static int DataCompare(String date,String date1,String styleS){
        int seconds=0;
        if(styleS.isEmpty()){
            styleS="yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat sdf=new SimpleDateFormat(styleS);

        try {
            Date d=sdf.parse(date);
            Date d1=sdf.parse(date1);
            seconds=(int)((d.getTime()-d1.getTime())/1000);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return seconds;
    }
}
