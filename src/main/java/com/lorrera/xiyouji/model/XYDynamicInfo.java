/*
 * Holds one feed entry: type codes, like and comment counts, poster avatar and name, time, image
 * and title; counts are ints, so they can be added to directly.
 */
package com.lorrera.xiyouji.model;

public class XYDynamicInfo {

    public int dynamic_type;
    public int like_count;
    public int comment_count;
    public int the_id;
    public String head_img;
    public String nick_name;
    public String create_time;
    public String the_type;
    public String dynamic_img;
    public String dynamic_title;
    public int dynamic_id;
    public String dynamic_type_text;
    public int news_type;
}
