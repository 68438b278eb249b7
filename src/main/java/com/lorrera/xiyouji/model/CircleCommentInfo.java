/*
 * Serializable comment record whose fields, ids included, are all strings: the comment, its time
 * and author, plus p_comment and p_nick_name.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class CircleCommentInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String circle_id;
    public String comment;
    public String comment_id;
    public String create_time;
    public String head_img;
    public String nick_name;
    public String p_comment;
    public String p_nick_name;
}
