/*
 * Holds one order item's review: its rating level, text, whether it was reviewed, time and
 * reviewer, each readable and writable through a plain getter and setter.
 */
package com.lorrera.xiyouji.model;

public class OrderCommentInfo {

    /**
     * 订单商品评论实体类
     */
    public String goods_rank; // 评论级别 0.未评论 1.好评 2.中评 3.差评
    public String content;    // 评论内容
    /**
     * An int, so test it against 0 or 1 numerically.
     */
    public int is_comment;    // '0'未评论；'1'已评论
    public String content_time;      // 评论时间
    public String user_name;         // 评论人

    public String getGoods_rank() {
        return goods_rank;
    }

    public void setGoods_rank(String goods_rank) {
        this.goods_rank = goods_rank;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public String getContent_time() {
        return content_time;
    }

    public void setContent_time(String content_time) {
        this.content_time = content_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
