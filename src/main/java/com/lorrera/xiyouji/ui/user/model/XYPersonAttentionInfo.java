/*
 * A serializable entry with attention id, user id, avatar address, nickname and description; only
 * user_id has a getter.
 */
package com.lorrera.xiyouji.ui.user.model;

import java.io.Serializable;

public class XYPersonAttentionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int attention_id;
    public String head_img;
    public String nick_name;
    public String user_des;
    public int user_id;

    public int getUser_id() {
        return user_id;
    }
}
