package com.lorrera.xiyouji.model;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

public class TheGoosDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<String> arr_img;
    public int basic_sales;
    public int category_id;
    public JSONObject dollar_price;
    public int freight_payer;
    public int freight_tpl_id;
    public String goods_no;
    public int is_free_logistics;
    public int is_show_sale;
    public int item_id;
    public List<ItemParamsBean> item_params;
    public JSONObject original_dollar_price;
    public String original_price;
    public String post_fee;
    public String price;
    public int quota;
    public List<SkuGroupsBean> sku_groups;
    public List<SkuItemListBean> sku_item_list;
    public int state;
    public String title;
    public int type;
    public String unit;
    public String volume;
    public String weight;

    public static class SkuGroupsBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String alias;
        public int num;
        public String o_price;
        public String price;
        public String props;
        public int sku_id;
        public String tag;
    }

    public static class SkuItemListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public int attr_id;
        public String attr_name;
        public List<ListBean> list;

        public static class ListBean implements Serializable {
            private static final long serialVersionUID = 1L;

            public int prop_id;
            public String prop_name;
        }
    }

    public static class ItemParamsBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String name;
        public String value;
    }
}
