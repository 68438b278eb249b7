/*
 * Holds a performance summary, its list of BeanInfo entries and its sharing data as public fields.
 * The outer class and both nested classes implement Serializable, so a whole instance can be
 * serialized if list is null or holds BeanInfo. None declares serialVersionUID, so Java derives
 * one from the class shape, and any field change makes older serialized copies unreadable.
 */
package com.lorrera.xiyouji.ui.perform.model;

import java.io.Serializable;
import java.util.ArrayList;

public class XYShowInfo implements Serializable {

    public int user_id;
    public int perform_id;
    public String nick_name;
    public String head_img;
    public String img;
    public String title;
    public String actor;
    public String describe;
    public int count;
    public int pay_count;
    public ShareInfoBean share_info;
    public ArrayList<BeanInfo> list;

    public static class BeanInfo implements Serializable {
        public String start_time;
        public int perform_id;
        /**
         * price is a String here, unlike the double price in XYPerformInfo and
         * XYUserPerformDetail, so it must be parsed before any arithmetic.
         */
        public String price;
        public int period;
        public int status;
        public int is_order;
        public String status_text;
        public int event_id;
    }


    public static class ShareInfoBean implements Serializable {

        public String title;
        public String image;
        public String link;
        public String detail;
    }
}
