/*
 * Serializable goods record with buy_limit and buy_num, stock, sales and order counts, and an int
 * price beside a string market_price. end_time is an int while start_time is a string.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class LimitGoodInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int buy_limit;
    public int buy_num;
    public int end_time;
    public int goods_id;
    public String goods_name;
    public String market_price;
    public int order_num;
    public String original_img;
    public int price;
    public int prom_type;
    public int sales_count;
    public String start_time;
    public int store_count;
}
