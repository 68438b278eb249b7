/*
 * Pairs an order id with its total fee, both whole numbers, behind plain getters and setters.
 */
package com.lorrera.xiyouji.model;

public class OrderInfo {
    public int order_id;
    public int total_fee;   //代付款金额（元）

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }
}
