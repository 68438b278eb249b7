/*
 * Holds one video's detail record as plain public fields whose names match the keys in the sample
 * block below. Related entries sit in the catelist list of CatelistBean objects, and share data
 * sits in the nested ShareInfo. Getters and setters exist for only part of the fields, so code may
 * read or write a field either directly or through its accessor.
 */
package com.lorrera.xiyouji.ui.video.model;

import java.util.List;

/**
 * Fields such as price, price_status, user_id, file_id, buy, like_count, tread_count and the four
 * *_sign ints have no accessors and are used only as public fields.
 */
public class XYVideoDetailInfo {


    /**
     * vid : 2
     * vedio_path : 2
     * vedio_name : 2
     * backplay_img : 2
     * cate_id : 2
     * catelist : [{"vid":2,"backplay_img":"2","vedio_name":"2","play_count":1,"nick_name":"2"}]
     * vedio_type : 2
     * vedio_des : 2
     * user_id : 2
     * preview_time : 2
     * comment_count : 2
     * play_count : 2
     * nick_name : 2
     * head_img : 2
     * tread_count : 2
     * like_count : 2
     */

    public static final int ORDER_NONE = 0;//视频未购买
    public static final int ORDER_NO_PAY = 1;//视频订单未付款
    public static final int ORDER_OK = 2;//视频订单已经付款


    /**
     * Video id; it is an int here and in the list rows, where the list screen sends it to the
     * detail screen under the "vid" key.
     */
    public int vid;
    public String vedio_path;
    public String vedio_name;
    /**
     * A double with no accessor; price_status beside it is a separate int, and nothing in this
     * class links the two.
     */
    public double price;
    public int price_status;
    public String backplay_img;
    public int cate_id;
    public int vedio_type;
    public String vedio_des;
    public int user_id;
    public String preview_time;
    public int comment_count;
    public int play_count;
    public String nick_name;
    public String head_img;
    public int tread_count;
    public int like_count;
    public String file_id;
    /**
     * The four *_sign fields are plain ints; this class sets no default and checks no range, so
     * each starts at 0 until assigned.
     */
    public int attention_sign;
    public int like_sign;
    public int tread_sign;
    public int collect_sign;
    public int is_comment;
    public int buy;
    /**
     * Null until assigned; getCatelist returns the stored list itself, so changes through it alter
     * this object.
     */
    public List<CatelistBean> catelist;

    /**
     * Stays null unless set; nothing here creates it, so readers must check for null.
     */
    public ShareInfo share_info;

    public ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfo share_info) {
        this.share_info = share_info;
    }

    /**
     * A separate type from XYVideoListInfo.ShareInfo and from the share utility's ShareInfo, even
     * though the fields are alike; share_type and share_target_id start at 0 unless assigned.
     */
    public static class ShareInfo {

        public String title;
        public String detail;
        public String image;
        public String link;
        public int share_type = 0;
        public int share_target_id = 0;

    }


    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }


    public String getVedio_des() {
        return vedio_des;
    }

    public void setVedio_des(String vedio_des) {
        this.vedio_des = vedio_des;
    }


    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }


    public String getBackplay_img() {
        return backplay_img;
    }

    public void setBackplay_img(String backplay_img) {
        this.backplay_img = backplay_img;
    }


    public int getVedio_type() {
        return vedio_type;
    }

    public void setVedio_type(int vedio_type) {
        this.vedio_type = vedio_type;
    }


    public String getVedio_path() {
        return vedio_path;
    }

    public void setVedio_path(String vedio_path) {
        this.vedio_path = vedio_path;
    }

    public String getVedio_name() {
        return vedio_name;
    }

    public void setVedio_name(String vedio_name) {
        this.vedio_name = vedio_name;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }


    /**
     * Returns the stored field, which may be null.
     */
    public List<CatelistBean> getCatelist() {
        return catelist;
    }

    public void setCatelist(List<CatelistBean> catelist) {
        this.catelist = catelist;
    }


    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }


    /**
     * Summary of one related video in catelist; play_time has no accessor, while the other five
     * fields have getters and setters.
     */
    public static class CatelistBean {
        /**
         * vid : 2
         * backplay_img : 2
         * vedio_name : 2
         * play_count : 1
         * nick_name : 2
         */
        public String play_time;
        public int vid;
        public String backplay_img;
        public String vedio_name;
        public int play_count;
        public String nick_name;

        public int getVid() {
            return vid;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }

        public String getBackplay_img() {
            return backplay_img;
        }

        public void setBackplay_img(String backplay_img) {
            this.backplay_img = backplay_img;
        }

        public String getVedio_name() {
            return vedio_name;
        }

        public void setVedio_name(String vedio_name) {
            this.vedio_name = vedio_name;
        }

        public int getPlay_count() {
            return play_count;
        }

        public void setPlay_count(int play_count) {
            this.play_count = play_count;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }
    }


}
