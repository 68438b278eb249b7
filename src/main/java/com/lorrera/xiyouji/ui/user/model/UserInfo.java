/*
 * Holds a user's profile, counters, balances and share links as public fields, with no logic
 * beyond a few accessors and two defaults. Fields without an initializer start as 0, 0.0, false or
 * null until assigned.
 */
package com.lorrera.xiyouji.ui.user.model;

import java.util.List;

public class UserInfo {
    public String userId;
    public String name;
    public String ico;
    public String tel;
    public int stage;
    public double recharge_amount;
    public int recharge_count;
    /**
     * withdraw_count is a String while recharge_count is an int, and gifts_amount is also a
     * String, so numeric use needs parsing.
     */
    public String withdraw_count;
    public double withdraw_amount;
    public String sex;
    public String birthday;
    public String pwd;
    public String describe;
    public int points;
    public String createTime;
    public int live_id;
    public String about_us_link;

    public double balance_frozen;
    public double balance;

    public int live_star;
    public int isAnchor;
    public int user_type;
    public String user_des;
    public int real_stage; // 用户实名认证状态
    public int xxm_review_stage; // 小秀猫审核状态

    public String open_id;
    public int online_num;
    public String gifts_amount;

    public int fansCount;
    public int careCount;
    public int videoCount;
    public int dynamicCount;
    /**
     * Null until assigned; each FollowBean carries only a nickname and a head image.
     */
    public List<FollowBean> follow;
    public String im_sign;
    public String im_user;
    public String third_type;
    public String unionid;
    public double profit_total;
    public String detail_url;

    /**
     * Plain holder whose getters and setters just read and write its two public fields.
     */
    public static class FollowBean {
        public String nick_name;
        public String head_img;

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
    }

    public String inputAccount;
    public String token;

    /**
     * These accessors mirror public fields, so reading or writing the field directly gives the
     * same result.
     */
    public int getReal_stage() {
        return real_stage;
    }

    public void setReal_stage(int real_stage) {
        this.real_stage = real_stage;
    }

    public int getXxm_review_stage() {
        return xxm_review_stage;
    }

    public void setXxm_review_stage(int xxm_review_stage) {
        this.xxm_review_stage = xxm_review_stage;
    }

    public String friend_share_link;
    public String friend_share_tittle;
    public String friend_share_detail;
    public String friend_share_url;
    public String friend_share_image;

    public String email;
    public String houseInfo;//房屋认证信息【1 小区名称 2 详细地址 3 联系电话 4 业主姓名 5 身份证号 6上传协议图片 7上传证件照】
    /**
     * Both defaults describe level 1, so the text and the number agree until one is updated
     * without the other.
     */
    public String password_judge_text = "弱"; // 密码强度提示   1=弱，2=中，3=强
    public int password_judge = 1; // 密码强度等级【1，2，3】   1=弱，2=中，3=强
    public int province; // 省份
    public int city;// 城市
    public int district; // 区域
    public String provinve_name; // 省份名称
    public String city_name; // 城市名称
    public String district_name; // 区域名称
}
