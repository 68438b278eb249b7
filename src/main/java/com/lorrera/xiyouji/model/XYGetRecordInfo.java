package com.lorrera.xiyouji.model;

public class XYGetRecordInfo {
    /**
     * 每次领取记录实体类
     */
    public String month;    // 领取月份
    public String status_text; // 是否支付文本  '已支付','待支付'
    public String hour_time;    // 小时和分钟
    public double amount_payment; // 支付金额
    public double amount;      // 领取总额
    /**
     * 0 is pending and 1 is paid. An unset status reads 0, so it shows as pending.
     */
    public int status;  //　是否支付状态  '0' 等待支付 '1'支付成功
    public String create_time; // 付款时间
    public String reason; // 描述
}
