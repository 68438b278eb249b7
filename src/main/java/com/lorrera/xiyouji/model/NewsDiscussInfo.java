/*
 * Serializable news comment: text, author, interval_time, like count and an is_like flag, plus
 * three separate comment counts (comment, news and parent).
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class NewsDiscussInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String comment;
    public int comment_count;
    public int comment_id;
    public String head_img;
    public String interval_time;
    public int is_like;
    public int like_count;
    public int news_comment_count;
    public String nick_name;
    public int parent_comment_count;
    public int user_id;
}
