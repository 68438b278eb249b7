package com.lorrera.xiyouji.model;

import java.io.Serializable;
import java.util.List;

public class NewShopGoodSpecInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<AttrBean> attr_list;
    public List<SgpListBean> sgp_list;
    public List<SpecListBean> spec_list;

    public static class SgpListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String bar_code;
        public String image_src;
        public String key;
        public String key_name;
        public String price;
        public int sales_count;
        public int sgp_id;
        public int store_count;
        // TODO method generate_key_map()
        // TODO method getKey_map(ArrayList<Integer>)
    }

    public static class SpecListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public int goods_id;
        public List<String> item_list;
        public String name;
        public int spec_id;
        public HashMap<Integer,Integer> storeStage;

        public static class ItemListBean implements Serializable {
            private static final long serialVersionUID = 1L;
        }
        // TODO method generate_item_map()
    }

    public static class AttrBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String attr_name;
        public String attr_value;
    }
}
