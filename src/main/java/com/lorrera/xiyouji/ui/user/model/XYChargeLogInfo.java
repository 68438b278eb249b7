package com.lorrera.xiyouji.ui.user.model;

/**
 * 小秀币充值记录
 */

public class XYChargeLogInfo {

    public String create_time;  // 创建时间
    /**
     * Read order_status, which is 1 or 2, for logic. order_status_text is only descriptive text.
     */
    public int order_status; // 订单状态【1 待支付 2 已支付】
    public String order_status_text; // 订单状态文字描述
    public double amount; // 充值金额
}
