/*
 * Serializable saved-goods entry: collect_id, goods id, name, price string, subtitle, stock and
 * time. original_img is a list of strings, not a single string.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;
import java.util.List;

public class MyCollectionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int collect_id;
    public String create_time;
    public int goods_id;
    public String goods_name;
    public String goods_price;
    public List<String> original_img;
    public int store_count;
    public String subtitle;
}
