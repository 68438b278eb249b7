/*
 * One video entry: id, play count, cover image, nickname, play time and name.
 */
package com.lorrera.xiyouji.ui.user.model;

public class XYVideoInfo {

    public int vid;   // 视屏ID
    public int play_count; // 播放次数
    public String backplay_img; // 视屏封面
    public String nick_name;  // 用户昵称
    public String play_time;
    public String vedio_name;

}
