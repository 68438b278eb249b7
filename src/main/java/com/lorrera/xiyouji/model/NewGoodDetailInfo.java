/*
 * Serializable goods detail: names, texts and price strings, an original_img list, counts and
 * times, int flags for free shipping and seven_return, spec_type and prom_type codes, and a
 * share_info. share_info uses the utils model ShareInfo, not NewDetailInfo.ShareInfo.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;
import java.util.List;

public class NewGoodDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int cart_count;
    public int click_count;
    public int collect_id;
    public int comment_count;
    public String detail_link;
    public int end_time;
    public int freight_price;
    public String goods_content;
    public int goods_id;
    public String goods_name;
    public String goods_remark;
    public int goods_type;
    public int is_free_shipping;
    public String market_price;
    public List<String> original_img;
    public int prom_type;
    public int sales_count;
    public int seven_return;
    public com.lorrera.xiyouji.utils.model.ShareInfo share_info;
    public String shop_price;
    public int spec_type;
    public String start_time;
    public int store_count;
    public String subtitle;
}
