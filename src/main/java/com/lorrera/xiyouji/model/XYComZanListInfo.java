/*
 * Holds one liker entry: user id, avatar, nickname and like id.
 */
package com.lorrera.xiyouji.model;

public class XYComZanListInfo {

    public int user_id;
    public String head_img;
    public String nick_name;
    public int like_id;
}
