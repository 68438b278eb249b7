/*
 * Serializable product entry: item id, title, picture URL, counts, an int original_price beside a
 * double price, and an is_show_sale flag.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class ProductInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int basic_sales;
    public int is_show_sale;
    public int item_id;
    public int num;
    public int original_price;
    public String pic_url;
    public double price;
    public String title;
}
