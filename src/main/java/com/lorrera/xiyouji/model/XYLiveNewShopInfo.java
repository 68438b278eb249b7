package com.lorrera.xiyouji.model;

public class XYLiveNewShopInfo {
    /**
     * is_get is not in the field list below.
     */
    public int is_get;
    public String goods_name;
    public String original_img;
    /**
     * Both prices are strings, so parse them before comparing.
     */
    public String goods_price;
    public String market_price;
    /**
     * 0 normal sale, 1 group buy, 2 flash sale.
     */
    public int prom_type;
    public int goods_id;
    public int comment_count;
    public int sales_count;
    public int store_count;
     

/**
商品名称                  goods_name          string
原图                      original_img        string
商品价格                  goods_price         string
商品市场价格              market_price        string
商品活动类型              prom_type           int   0为正常销售 1团购  2抢购
商品id                    goods_id            int
评论数                    comment_count       int
销售数                    sales_count         int
库存                      store_count         int

 */
  


  
}
