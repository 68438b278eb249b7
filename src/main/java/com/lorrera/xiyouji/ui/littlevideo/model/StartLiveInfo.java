/*
 * Serializable description of a live session: push and pull stream URLs, room number, group id,
 * host profile and counts, real-name review data and a nested ShareInfoBean. Apart from
 * real_stage, the outer fields have no getters and are read directly.
 */
package com.lorrera.xiyouji.ui.littlevideo.model;

import java.io.Serializable;
import java.util.List;

public class StartLiveInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int care_count;
    public String defaultUrl;
    public String detail_content;
    public int fans_count;
    public String gifts_amount;
    public String group_id;
    public String head_img;
    public String hlsPullUrl;
    public String httpPullUrl;
    public int live_id;
    public String nick_name;
    public int online_num;
    public String pushUrl;
    public String real_reason;
    /**
     * Serialized with the record, so the List stored here must be a serializable implementation
     * such as ArrayList, or writing the object throws NotSerializableException.
     */
    public List<String> real_review_images;
    public int real_stage;
    public String real_submit_time;
    public String real_user_name;
    public String room_no;
    public String rtmpPullUrl;
    public int sex;
    public ShareInfoBean share_info;
    public String title;
    public String topic;
    public int total_number;
    public String troupe_name;
    public int user_id;
    public int xyh;

    public int getReal_stage() {
        return real_stage;
    }

    /**
     * A separate type from LittleVideoInfo.ShareInfoBean with the same fields, so the two cannot
     * be assigned to each other.
     */
    public static class ShareInfoBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String image;
        public String link;
        public String title;
        public String detail;
        public int share_type;
        public int share_target_id;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public int getShare_type() {
            return share_type;
        }

        public int getShare_target_id() {
            return share_target_id;
        }
    }
}
