/*
 * Carries one live room's data as a flat record: stream addresses, room and anchor details, follow
 * state, gift totals and an optional nested share block. Every field is public, and most also have
 * a plain getter and setter that read or assign it with no checks, so both routes reach the same
 * value. live_id, total_number, vedio_type and gifts_number have no accessors and are reached only
 * as fields. The class and its nested ShareInfoBean both implement Serializable, so a whole
 * instance, share block included, can go through Java serialization.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

/**
 * 直播间信息类
 *
 */
public class LiveRoomInfo implements Serializable {
    public int perform_id;    	// 开播ID
    public int order_status;	// 预约状态
    /**
     * Held as a binary double, so an amount like 0.1 is stored only approximately; round or format
     * it before showing or comparing prices.
     */
    public double price;		// 价格
    public String face_img;	// 头像
    public String live_nick_name;	//昵称
    /**
     * The three pull addresses are independent fields; nothing here picks one over another or
     * falls back between them, so callers decide which stream to open and must handle any of them
     * being null.
     */
    public String httpPullUrl;		//直播播放地址
    public String  hlsPullUrl;		//观众端拉流
    public String rtmpPullUrl;		//主播端拉流
    public String bg_img;		//房间图片地址
    public String title;
    public String room_no;
    public String topic;
    /**
     * A snapshot count; nothing in this class refreshes it, so it changes only when the field or
     * its setter is assigned again.
     */
    public int online_num; 	// 直播在线人数
    public int anchor_id; 		// 主播ID
    /**
     * Not tied to the pull addresses by any code in this class; it is filled and read on its own.
     */
    public String defaultUrl;
    public int fans_count;		//粉丝数量
    public int room_type;
    public String groupid;
    /**
     * Declared as int, so the states are the numbers 0 and 1, not quoted strings.
     */
    public int is_attention;	// 关注,"0"为未关注;"1"为已关注
    public String nick_name;	// 主播名称
    public int care_count;		// 关注数量
    /**
     * A String here, while ShareInfoBean.live_id is an int, so copying between them needs an
     * explicit conversion such as Integer.parseInt, which throws on non-numeric text.
     */
    public String live_id;
    public int total_number;
    public int vedio_type;

    /**
     * 达人详情返回
     */
    public String troupe_name;	//剧团
    /**
     * Money totals are kept as text while the matching counts are ints; amounts must be parsed
     * before summing, counts can be added directly.
     */
    public String gifts_amount; // 总礼物金额
    public int gifts_number;
    public int sex;			//性别
    public int xyh;			//西游号
    public String send_gift_amount;  //送出礼物总额
    public int send_gift_number;  	//送出礼物数量
    public int c_status;
    public int attention_id;
    /**
     * Null until set; because this field is serialized together with its owner, the object stored
     * here must stay Serializable.
     */
    public ShareInfoBean share_info;

    public int getPerform_id() {
        return perform_id;
    }

    public void setPerform_id(int perform_id) {
        this.perform_id = perform_id;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getFace_img() {
        return face_img;
    }

    public void setFace_img(String face_img) {
        this.face_img = face_img;
    }

    public String getLive_nick_name() {
        return live_nick_name;
    }

    public void setLive_nick_name(String live_nick_name) {
        this.live_nick_name = live_nick_name;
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

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoom_no() {
        return room_no;
    }

    public void setRoom_no(String room_no) {
        this.room_no = room_no;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getOnline_num() {
        return online_num;
    }

    public void setOnline_num(int online_num) {
        this.online_num = online_num;
    }

    public int getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(int anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getCare_count() {
        return care_count;
    }

    public void setCare_count(int care_count) {
        this.care_count = care_count;
    }

    public String getTroupe_name() {
        return troupe_name;
    }

    public void setTroupe_name(String troupe_name) {
        this.troupe_name = troupe_name;
    }

    public String getGifts_amount() {
        return gifts_amount;
    }

    public void setGifts_amount(String gifts_amount) {
        this.gifts_amount = gifts_amount;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getXyh() {
        return xyh;
    }

    public void setXyh(int xyh) {
        this.xyh = xyh;
    }

    public String getSend_gift_amount() {
        return send_gift_amount;
    }

    public void setSend_gift_amount(String send_gift_amount) {
        this.send_gift_amount = send_gift_amount;
    }

    public int getSend_gift_number() {
        return send_gift_number;
    }

    public void setSend_gift_number(int send_gift_number) {
        this.send_gift_number = send_gift_number;
    }

    public int getC_status() {
        return c_status;
    }

    public void setC_status(int c_status) {
        this.c_status = c_status;
    }

    public int getAttention_id() {
        return attention_id;
    }

    public void setAttention_id(int attention_id) {
        this.attention_id = attention_id;
    }

    public ShareInfoBean getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfoBean share_info) {
        this.share_info = share_info;
    }

    /**
     * Static, so instances hold no hidden reference to an outer LiveRoomInfo and can be built or
     * serialized on their own.
     */
    public static class ShareInfoBean implements Serializable {

        public String image;
        public String link;
        public String title;
        public String detail;
        public int share_type;
        public int share_target_id;
        /**
         * Has no getter or setter, so code reads and writes it directly as a field.
         */
        public int live_id;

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
