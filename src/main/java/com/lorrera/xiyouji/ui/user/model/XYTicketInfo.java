package com.lorrera.xiyouji.ui.user.model;

public class XYTicketInfo {


    public String start_time;  // 开始时间
    public String end_time; // 结束时间
    public int status; // 订单状态【1 待支付  2 已支付 3待使用 4已完成 5已取消】
    public String create_time; // 创建时间
    public int sys_order_id; // 订单id
    public String pay_time; // 支付时间
    public double total_fee; // 总金额
    public String title; // 标题
    public int order_type; // 30001 活动   30002演出   30003 文旅
    public int audience; // 受益者id
    public int perform_id; // 演出id
    /**
     * price is a String, while total_fee and balance_fee are doubles, so parse price before any
     * arithmetic.
     */
    public String price; // 单价
    public double balance_fee; // 余额种子币
    public int event_id; // 景点id
    public String img;

}
