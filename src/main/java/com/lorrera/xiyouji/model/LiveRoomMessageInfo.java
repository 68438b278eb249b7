/*
 * Holds one live room's programme and anchor profile as public fields: category, anchor identity
 * and counters, programme name, cover and video path, and description texts. Most fields have a
 * plain getter and setter that assign without checks; cate_name and detail_content have none and
 * are used directly as fields. This class implements no serialization interface, unlike
 * LiveRoomInfo.
 */
package com.lorrera.xiyouji.model;

public class LiveRoomMessageInfo {
    public int cate_id;
    public int xyh;
    /**
     * Its accessors are named getVedioId and setVedioId rather than following the field name, so
     * code looking up accessors by field name will not find them.
     */
    public int vedio_id;
    public String head_img;
    public int sex;
    public String live_nick_name;
    public int fans_count;
    public int care_count;
    public String describe;	// 简介
    public String vedio_name;	//节目名
    public String title;
    public String bg_img;
    public String vedio_path;
    /**
     * Count at the moment the object was filled; nothing here updates it.
     */
    public int online_num;		 // 在线人数
    public String cate_name;	    // 类型
    public String detail_content;	// 详情内容
    /**
     * A whole number that is 0 until assigned; this class puts no range on it.
     */
    public int live_star;			// 直播明星

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public int getXyh() {
        return xyh;
    }

    public void setXyh(int xyh) {
        this.xyh = xyh;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLive_nick_name() {
        return live_nick_name;
    }

    public void setLive_nick_name(String live_nick_name) {
        this.live_nick_name = live_nick_name;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public int getCare_count() {
        return care_count;
    }

    public void setCare_count(int care_count) {
        this.care_count = care_count;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getVedio_name() {
        return vedio_name;
    }

    public void setVedio_name(String vedio_name) {
        this.vedio_name = vedio_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public String getVedio_path() {
        return vedio_path;
    }

    public void setVedio_path(String vedio_path) {
        this.vedio_path = vedio_path;
    }

    public int getOnline_num() {
        return online_num;
    }

    public void setOnline_num(int online_num) {
        this.online_num = online_num;
    }

    public int getLive_star() {
        return live_star;
    }

    public void setLive_star(int live_star) {
        this.live_star = live_star;
    }

    public int getVedioId() {
        return vedio_id;
    }

    public void setVedioId(int vedio_id) {
        this.vedio_id = vedio_id;
    }
}
