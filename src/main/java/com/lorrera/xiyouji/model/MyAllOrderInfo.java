/*
 * Serializable order summary: ids, a status code, the amount and create time as strings, and a
 * list of GoodsListBean lines.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;
import java.util.List;

public class MyAllOrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String create_time;
    public List<GoodsListBean> goods_list;
    public String order_amount;
    public int order_id;
    public String order_sn;
    public int order_status;

    /**
     * One goods line of an order: quantity, prices as strings, is_send and seven_return as int
     * flags, and the sgp_key and sgp_name strings.
     */
    public static class GoodsListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public int goods_id;
        public String goods_img;
        public String goods_name;
        public int goods_num;
        public String goods_price;
        public int is_send;
        public String market_price;
        public int seven_return;
        public String sgp_key;
        public String sgp_name;
    }
}
