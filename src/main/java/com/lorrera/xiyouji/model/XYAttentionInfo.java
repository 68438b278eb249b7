package com.lorrera.xiyouji.model;

/**
 * 关注列表实体类
 *
 */
public class XYAttentionInfo {
    /**
     * user_id is an int, while TCSimpleUserInfo keeps userid as a String.
     */
    public int user_id;        //用户id
    public String head_img;     //头像
    public String nick_name;     //名称
    public String user_des;       //简介
    public int vedio_count;      //录播
    public int article_count;   //视频
}
