package com.lorrera.xiyouji.model;

public class XYIncomeGiftInfo {
    /**
     * Not in the field list below; false unless set.
     */
    public boolean isShowMonth;
    public String  day_date;
    public String  user_name;
    public String  gift_name;
    public String  gift_img;
    public String  create_time;
    /**
     * Repeats the outer fields except isShowMonth.
     */
    public static class Beaninfo{
        public String  day_date;
        public String  user_name;
        public String  gift_name;
        public String  gift_img;
        public String  create_time;

    }

/**
day_date                 string  日期年月日
user_name                string  主播昵称
gift_name                string  礼物名称
gift_img                 string  礼物图片
create_time              string  起始时间

     */
}
