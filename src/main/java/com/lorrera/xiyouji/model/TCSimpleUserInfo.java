/*
 * Holds a user's id, nickname, avatar and sex, all as strings, set only through the four-argument
 * constructor.
 */
package com.lorrera.xiyouji.model;

public class TCSimpleUserInfo {
    public String userid;
    public String nickname;
    public String headpic;
    public String sex;

    public TCSimpleUserInfo(String userid, String nickname, String headpic, String sex) {
        this.userid = userid;
        this.nickname = nickname;
        this.headpic = headpic;
        this.sex = sex;
    }
}
