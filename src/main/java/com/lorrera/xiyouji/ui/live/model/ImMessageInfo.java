/*
 * Holds one chat message as public Serializable fields: its text, type, topic, time, the sender's
 * ids, nickname and avatar, and a gift icon and category.
 */
package com.lorrera.xiyouji.ui.live.model;

import java.io.Serializable;

public class ImMessageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String add_time;
    public String avatar;
    public String gift_cate;
    public String gift_icon;
    public String msg;
    public String nickname;
    public String topic;
    public int type;
    public int userId;
    public int user_id;
}
