/*
 * Serializable goods review: comment text and time, an int star rating, the reviewer's head image,
 * nick name, mobileno and level, and the sgp_name reviewed.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class NewShopdDiscussInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String comment;
    public int comment_star;
    public String comment_time;
    public String head_img;
    public int level;
    public String mobileno;
    public String nick_name;
    public String sgp_name;
}
