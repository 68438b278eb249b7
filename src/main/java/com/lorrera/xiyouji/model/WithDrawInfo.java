/*
 * Holds one withdrawal record: amount as a double, method and apply time as strings.
 */
package com.lorrera.xiyouji.model;

public class WithDrawInfo {

    public double money;      // 提现金额
    public String type;       // 提现方式<br/>1.微信；2.支付宝
    public String apply_time; // 申请时间
}
