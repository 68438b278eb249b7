package com.lorrera.xiyouji.model;

/**
 * 观众列表及礼物精品店单个商品实体类
 *
 */
public class XYAudienceInfo {
    public int user_id;       //用户ID
    public String head_img;             //观众头像
    public String nick_name;            //观众昵称
    public String troupe_name;          //所在剧团
    public int is_attention;           //是否关注
    public int xyh;                     //西游号
    /**
     * 0 means hidden. An unset field also reads 0, so a missing value hides the sex too.
     */
    public int sex;                     //0:不显示；1:男；2;女
    public int fans_count;              //粉丝数量
    public int care_count;              //关注数量
    public int send_gift_number;                //送出礼物数量
    /**
     * The amounts are Strings while the matching counts are ints; parse before summing.
     */
    public String send_gift_amount;             //送出礼物总额

    public String gifts_amount;             //礼物总额

    public int gifts_number;            //礼物总数量
}
