/*
 * Serializable goods entry whose prices are strings, with end_time an int while start_time is a
 * string. It also has basic_sales, comment_count and num counts and an is_show_sale flag.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class ShopGoodsInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int basic_sales;
    public int comment_count;
    public int end_time;
    public int is_show_sale;
    public int item_id;
    public int num;
    public String original_price;
    public String pic_url;
    public String price;
    public String start_time;
    public String title;
}
