/*
 * Carries one performance record as public mutable fields with no logic, plus a nested holder for
 * sharing data. Nothing here checks or fills in values, so numbers start at zero and the strings
 * and share_info start at null until something assigns them.
 */
package com.lorrera.xiyouji.ui.perform.model;

public class XYPerformInfo {

    public int user_id;
    public String nick_name;
    public String head_img;
    public int perform_id;
    public String img;
    public String title;
    public String actor;
    public String describe;
    public String color;
    public int duration_time;
    public String duration_time_text;
    public int appoint_count;
    public int sales_count;
    public String start_time;
    public String start_hour_time;
    public double price;
    public int order_status;
    public ShareInfoBean share_info;
    public static class ShareInfoBean {

        public String title;
        public String image;
        public String link;
        public String detail;
        public int share_type;
        public int share_target_id;
    }
}
