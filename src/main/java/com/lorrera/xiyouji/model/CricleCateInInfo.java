/*
 * Serializable post record whose ids and counts are all strings. It has author fields, content, a
 * single image string alongside an images list, and a labels list; both lists stay null unless
 * assigned.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;
import java.util.List;

public class CricleCateInInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String att_id;
    public String circle_id;
    public String circle_title;
    public String comment_count;
    public String content;
    public String create_time;
    public String head_img;
    public String image;
    public List<String> images;
    public List<String> labels;
    public String like_count;
    public String like_id;
    public String nick_name;
    public String user_id;
}
