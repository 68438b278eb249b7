/*
 * Serializable recommended goods: id, name, image, shop and market prices as strings, a prom_type
 * code, and sales and store counts.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class ShopHotRecommendInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int goods_id;
    public String goods_name;
    public String market_price;
    public String original_img;
    public int prom_type;
    public int sales_count;
    public String shop_price;
    public int store_count;
}
