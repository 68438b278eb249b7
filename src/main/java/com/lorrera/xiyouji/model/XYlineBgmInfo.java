package com.lorrera.xiyouji.model;

public class XYlineBgmInfo {
    public String  music_des;
    public String  backplay_img;
    public String  music_name;
    public String  music_author;
    public String  create_time;
    /**
     * An int, while create_time is a string, so the two can't be compared directly.
     */
    public int     delete_time;
    public String  music_path;
    public int     sort;
    /**
     * Duration is kept as a string, so parse it before any arithmetic.
     */
    public String  music_time;
    public int     music_id;

    /**list

     music_des                string 	音乐描述
     backplay_img             string    图片
     sort                     int     排序
     music_name               string 音乐名称
     music_author             string  音乐作者
     create_time              string 创建时间
     delete_time              int  删除时间
     music_path               string  音乐路径
     music_time               string   音乐时长
     music_id                 int   音乐ID
     */
}
