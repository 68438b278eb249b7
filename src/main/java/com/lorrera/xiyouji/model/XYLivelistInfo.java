/*
 * Holds one entry of a live list as plain data with no logic of its own. Every field is public, so
 * the getters and setters below read and write the same storage as direct field access. No setter
 * checks or converts its argument. Fields left unset keep the Java defaults: 0 for numbers and
 * null for strings.
 */
package com.lorrera.xiyouji.model;

public class XYLivelistInfo {
    /**
     * attention_id has no getter or setter here, and neither do price, perform_id, event_id or
     * order_status, so callers reach these only through the fields themselves.
     */
    public int attention_id;
    public String room_no;
    /**
     * cate_id is a String, while anchor_id, live_id, perform_id and event_id are ints, so
     * comparing it with a numeric id needs a conversion by the caller.
     */
    public String cate_id;
    public int c_status ;
    public  String vedio_path;
    public int period_status;
    public int anchor_id;
    /**
     * The HTTP, HLS and RTMP pull addresses are stored independently. Nothing here keeps them
     * consistent with one another or chooses one of them for playback.
     */
    public String httpPullUrl;
    public String hlsPullUrl;
    public int buy;
    /**
     * A double holds an amount such as 0.1 only approximately, so exact comparisons or sums of
     * prices can be off in the last digits.
     */
    public double price ;
    public int perform_id;
    public int event_id;
    public String rtmpPullUrl;
    public int recommend_index;
    public int order_status ;
    public int online_num;
    public int live_id;
    public String title;
    public String nick_name;
    /**
     * live_nick_name and nick_name are separate fields; setting one leaves the other unchanged.
     */
    public String live_nick_name;
    public String groupid;
    public String bg_img;
    public String head_img;

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public int getPeriod_status() {
        return period_status;
    }

    public void setPeriod_status(int period_status) {
        this.period_status = period_status;
    }

    public int getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(int anchor_id) {
        this.anchor_id = anchor_id;
    }

    public int getC_status() {
        return c_status;
    }

    public void setC_status(int c_status) {
        this.c_status = c_status;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }


    public String getHttpPullUrl() {
        return httpPullUrl;
    }

    public void setHttpPullUrl(String httpPullUrl) {
        this.httpPullUrl = httpPullUrl;
    }

    public String getHlsPullUrl() {
        return hlsPullUrl;
    }

    public void setHlsPullUrl(String hlsPullUrl) {
        this.hlsPullUrl = hlsPullUrl;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOnline_num() {
        return online_num;
    }

    public void setOnline_num(int online_num) {
        this.online_num = online_num;
    }

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public int getRecommend_index() {
        return recommend_index;
    }

    public void setRecommend_index(int recommend_index) {
        this.recommend_index = recommend_index;
    }

    public String getLive_nick_name() {
        return live_nick_name;
    }

    public void setLive_nick_name(String live_nick_name) {
        this.live_nick_name = live_nick_name;
    }

    public String getRoom_no() {
        return room_no;
    }

    public void setRoom_no(String room_no) {
        this.room_no = room_no;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getVedio_path() {
        return vedio_path;
    }

    public void setVedio_path(String vedio_path) {
        // Stores the argument as given, including null or an empty string, with no check that it
        // names a usable path.
        this.vedio_path = vedio_path;
    }
    /** 直播列表 获取直播推荐
attention_id            int  序号
period_status            int  0没有演出计划  1表示有演出计划
anchor_id                int    主播ID
httpPullUrl              string    http流播放地址
hlsPullUrl               string   hls流播放地址
buy                      int 0表示未购买门票 1表示已购买门票
price                    double 门票价格
perform_id               int    演出ID
event_id                 int      活动ID
recommend_index           int   推荐顺序
rtmpPullUrl               string   rtmp流播放地址
order_status              int 1 预约 2参与
online_num                int
room_no                   String
如果status不为0就是直播有权限
0禁止直播，1表示准备状态，2表示开始状态 3 聊天室已满

live_id                    int 直播ID
title                      string  标题
nick_name                  string 主播昵称
groupid                    string    聊天群ID
bg_img                     string 封面背景图片

     */



}
