/*
 * Describes one performance in full as a Serializable bean with public fields. Most descriptive
 * fields have a second review_ copy beside them. Nested ShareInfo carries the sharing data and is
 * the only part with getters and setters. No field is validated or defaulted, so numbers start at
 * zero and references at null.
 */
package com.lorrera.xiyouji.ui.perform.model;

import java.io.Serializable;
import java.util.List;

public class XYUserPerformDetail implements Serializable {


    public int user_id;
    public String nick_name;
    public String head_img;
    public int perform_id;
    public String title;
    public String actor;
    public String describe;
    /**
     * Each review_ field mirrors a plain one: title, actor, describe, duration_time,
     * duration_time_text, start_time, price and img all have review_ twins. review_stage and
     * review_reason have no plain counterpart, so the two sets can hold different values at once.
     */
    public String review_title;
    public String review_actor;
    public String review_describe;
    public int duration_time;
    public String duration_time_text;
    public int review_duration_time;
    public String review_duration_time_text;
    public int appoint_count;
    public int sales_count;
    public String start_time;
    public double price;
    public int order_status;
    public int mark;
    public int play_status;
    public String play_status_text;
    public int is_on_sale;
    public int live_id;
    public String review_start_time;
    public double review_price;
    public int review_stage;
    public String review_reason;
    public int count;
    public int pay_count;
    public String mark_text;
    /**
     * List does not extend Serializable, so serializing this object succeeds only while img and
     * review_img are null or serializable list implementations. Otherwise writeObject throws
     * NotSerializableException.
     */
    public List<String> img;
    public List<String> review_img;

    public ShareInfo share_info;

    /**
     * Every one of the six fields has a plain getter and setter. The fields stay public too, so
     * direct writes bypass the setters.
     */
    public static class ShareInfo implements Serializable {

        public String title;
        public String image;
        public String link;
        public String detail;
        public int share_type;
        public int share_target_id;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public int getShare_type() {
            return share_type;
        }

        public void setShare_type(int share_type) {
            this.share_type = share_type;
        }

        public int getShare_target_id() {
            return share_target_id;
        }

        public void setShare_target_id(int share_target_id) {
            this.share_target_id = share_target_id;
        }
    }

}
