package com.lorrera.xiyouji.model;

public class XYMyIdeaInfo {
    public String feedback_des;
    public String head_img;
    public String nick_name;
    public String create_time;

    /**
     * 1 for a user, 2 for an anchor.
     */
    public int feedback_type;


/**
nick_name                string    用户昵称
head_img                 string 用户头像
create_time              string   时间
feedback_des            string  意见详情
feedback_type            int    用户类型1用户；2主播

    */
}
