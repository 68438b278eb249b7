/*
 * Flat record for one performance with public fields and review_ copies of the descriptive ones.
 * Unlike XYUserPerformDetail it is not Serializable. Here img and review_img are single strings
 * rather than lists, so values cannot be copied between the two classes without conversion.
 */
package com.lorrera.xiyouji.ui.perform.model;

public class XYUserPerformListInfo {


    public int perform_id;
    public int user_id;
    public String title;
    public String img;
    public String describe;
    public String actor;
    public String color;
    public int duration_time;
    public String duration_time_text;
    public int appoint_count;
    public int sales_count;
    public String review_start_time;
    public int review_duration_time;
    public String review_duration_time_text;
    public String review_title;
    public String review_actor;
    public String review_img;
    public double review_price;
    public String review_describe;
    public int review_stage;
    public String review_stage_text;
}
