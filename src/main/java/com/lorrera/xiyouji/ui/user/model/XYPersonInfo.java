package com.lorrera.xiyouji.ui.user.model;

public class XYPersonInfo {

    public int user_id;
    public String nick_name;
    public String head_img;
    public String user_des;
    public String the_type;
    public int the_id;
    public int care_count;
    public int fans_count;
    public int news_type;
    /**
     * An int field that is never set stays 0, and none of the listed states uses 0.
     */
    public int user_type; // 用户类型 1 普通用户 2 景区相关用户 3机构认证
    public int xxm_review_stage; // 小秀猫认证状态
    public int attention_sign; // 是否已关注
    public int real_stage; // 实名认证状态 【1：认证中 2：认证成功 3：认证失败 4：未认证】
}
