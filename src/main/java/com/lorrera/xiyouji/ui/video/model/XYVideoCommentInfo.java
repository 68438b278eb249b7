/*
 * A serializable video comment record holding text, author, avatar, times, like and comment
 * counts, parent id, an owner flag and a parallel set of m_ fields. Getters exist only for
 * comment_id and is_owner.
 */
package com.lorrera.xiyouji.ui.video.model;

import java.io.Serializable;

public class XYVideoCommentInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String comment;
    public int comment_count;
    public int comment_id;
    public String create_time;
    public String head_img;
    public String interval_time;
    public int is_owner;
    public int like_count;
    public int like_id;
    public String m_comment;
    public String m_create_time;
    public String m_head_img;
    /**
     * This is held as a String, unlike the int like_count.
     */
    public String m_like_cout;
    public String m_nick_name;
    public String nick_name;
    public int parent_id;
    public int user_id;

    public int getComment_id() {
        return comment_id;
    }

    public int getIs_owner() {
        return is_owner;
    }
}
