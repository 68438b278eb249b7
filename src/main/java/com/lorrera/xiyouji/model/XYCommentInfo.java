/*
 * Serializable comment with the author's nick name, head image and id, the comment text, like and
 * comment counts, an attention flag, and a list of nested entries.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;
import java.util.List;

public class XYCommentInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int attention_sign;
    public String comment;
    public int comment_count;
    public String create_time;
    public String head_img;
    public int like_count;
    public List<ListBean> list;
    public String nick_name;
    public int user_id;

    public String getNick_name() {
        return nick_name;
    }

    /**
     * Element type of the list field. Each entry holds only a head image and a nick name.
     */
    public static class ListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String head_img;
        public String nick_name;
    }
}
