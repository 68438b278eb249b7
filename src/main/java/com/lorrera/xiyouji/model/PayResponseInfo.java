/*
 * Groups a payment result string, a PayMentInfo value and an integer pay type.
 */
package com.lorrera.xiyouji.model;

public class PayResponseInfo {
    public String aliPayResult;
    public PayMentInfo payMentInfo;
    public int pay_type;  // 支付方式 0.无，1.微信APP支付,2.支付宝APP支付,3.酬劳币支付，4支付宝公众号支付，5.微信公众号支付，6.微信网页支付，7.支付宝网页支付
}
