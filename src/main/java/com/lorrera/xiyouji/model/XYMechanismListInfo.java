package com.lorrera.xiyouji.model;

public class XYMechanismListInfo
{
    public String head_img;
    public String backplay_img;
    public int fans_count;
    public int user_id;
    public String nick_name;
    /**
     * The list below gives nick_name as the name and troupe_name as the user name.
     */
    public String troupe_name;
    public String user_des;

   /** 获取机构列表
user_id                 int    用户ID
head_img                 string  机构头像
backplay_img             string 个人背景图片
fans_count               int   粉丝
nick_name                string  名称
troupe_name             string  用户名称


    */
}
