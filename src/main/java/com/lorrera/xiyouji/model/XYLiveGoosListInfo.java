package com.lorrera.xiyouji.model;

public class XYLiveGoosListInfo{

    public String goods_name;
    public String original_img;
    public int goods_id;
    /**
     * live_goods_id is the item within a live room. goods_id is the product itself.
     */
    public int live_goods_id;
    public int sales_count;
    public String goods_price;
/** 通过直播间ID获取商品列表
goods_id  int             商品id
live_goods_id   int             直播间商品id

goods_name                      string  商品名称
goods_price                     string    店铺价
original_img                    string     商品图片
sales_count                     int      销售量

 */

}
