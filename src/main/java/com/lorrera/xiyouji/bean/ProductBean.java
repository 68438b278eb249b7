/*
 * Holds one product's fields as public members. It is Serializable with serialVersionUID fixed at
 * 1, so serialized copies stay compatible while the fields remain unchanged.
 */
package com.lorrera.xiyouji.bean;

import java.io.Serializable;

public class ProductBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String bar_code;
    public int cart_id;
    public int collect_id;
    public int goods_id;
    public String goods_name;
    public int goods_num;
    public String goods_price;
    public int goods_store_count;
    public String image;
    public String market_price;
    public int sgp_id;
    public String sgp_key;
    public String sgp_name;
    public int spec_store_count;
    public String subtitle;
}
