/*
 * Holds one row of the video list screen as public fields with partial getters and setters. The
 * list fragment reads vid, user_id and share_info from a row, and writes attention_id into it when
 * a 13016 reply arrives.
 */
package com.lorrera.xiyouji.ui.video.model;

public class XYVideoListInfo {

    /**
     * vid : 1
     * vedio_path : 1
     * vedio_name : 1
     * backplay_img : 1
     * play_count : 1
     * comment_count : 1
     * nick_name : 1
     * head_img : 1
     */

    public int vid;
    public String vedio_path;
    public String vedio_name;
    public String backplay_img;
    public int play_count;
    public int comment_count;
    public String nick_name;
    public String head_img;
    /**
     * Starts at -1, unlike the other int fields, which start at 0.
     */
    public int isSelected = -1;
    public String play_time;
    /**
     * Sent by the list fragment as parent_id, and compared again when the reply arrives, to make
     * sure the row still belongs to the same user.
     */
    public int user_id;
    public int browse_id;
    public int collect_id;
    public int status;
    /**
     * Written in place by the list fragment from the 13016 reply, then the adapter is redrawn; it
     * has no accessor.
     */
    public int attention_id;
    /**
     * A double, like the detail record's price; it has no accessor, and neither do interval_time,
     * play_time, status or user_id.
     */
    public double price;
    public String interval_time;

    /**
     * May be null. In that case the list fragment copies nothing from it but still opens the share
     * panel.
     */
    public ShareInfo share_info;

    public ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfo share_info) {
        this.share_info = share_info;
    }

    /**
     * The list fragment copies image, title, detail, link, share_type and share_target_id from
     * this type into the share utility's own ShareInfo; the ints start at 0 unless assigned.
     */
    public static class ShareInfo {

        public String title;
        public String detail;
        public String link;
        public String image;
        public int share_type;
        public int share_target_id;

    }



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

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public int getBrowse_id() {
        return browse_id;
    }

    public void setBrowse_id(int browse_id) {
        this.browse_id = browse_id;
    }

    public int getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(int collect_id) {
        this.collect_id = collect_id;
    }


}
