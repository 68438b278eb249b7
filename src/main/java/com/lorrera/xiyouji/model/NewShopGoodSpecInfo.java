package com.lorrera.xiyouji.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The spec choices of a shop good: the spec groups (colour, size, ...) with their options, the
 * combinations on sale (each with its stock) and the plain attributes.
 */
public class NewShopGoodSpecInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<SpecListBean> spec_list;
    public List<SgpListBean> sgp_list;
    public List<AttrBean> attr_list;

    /** One combination on sale. key is its option ids joined by '_', e.g. "12_15". */
    public static class SgpListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public int sgp_id;
        public int sales_count;
        public String key;
        public String key_name;
        public String price;
        public int store_count;
        public String bar_code;
        public String image_src;
        /** The option ids of key, in order; built by generate_key_map. */
        public List<Integer> item_ids;

        public void generate_key_map() {
            item_ids = new ArrayList<>();
            if (key == null) {
                return;
            }
            for (String part : key.split("_")) {
                try {
                    item_ids.add(Integer.parseInt(part.trim()));
                } catch (NumberFormatException ignored) {
                    // not an option id
                }
            }
        }

        /**
         * Option id to this combination's stock, for each of its options, when the combination
         * holds every option in selected (an empty list selects all); else an empty map.
         */
        public HashMap<Integer, Integer> getKey_map(ArrayList<Integer> selected) {
            HashMap<Integer, Integer> map = new HashMap<>();
            if (item_ids == null) {
                generate_key_map();
            }
            if (selected != null && !item_ids.containsAll(selected)) {
                return map;
            }
            for (Integer id : item_ids) {
                map.put(id, store_count);
            }
            return map;
        }
    }

    /** One spec group and its options. */
    public static class SpecListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public int goods_id;
        public int spec_id;
        public String name;
        public List<ItemListBean> item_list;
        /** Option id to option; built by generate_item_map. */
        public HashMap<Integer, ItemListBean> item_map;

        public void generate_item_map() {
            item_map = new HashMap<>();
            if (item_list == null) {
                return;
            }
            for (ItemListBean item : item_list) {
                item_map.put(item.item_id, item);
            }
        }

        /** Marks each option as in stock when storeMap gives it a stock above zero. */
        public void setStoreStage(HashMap<Integer, Integer> storeMap) {
            if (item_list == null) {
                return;
            }
            for (ItemListBean item : item_list) {
                Integer count = storeMap == null ? null : storeMap.get(item.item_id);
                item.hasStore = count != null && count > 0;
            }
        }

        public static class ItemListBean implements Serializable {
            private static final long serialVersionUID = 1L;

            public int item_id;
            public String item;
            public boolean hasStore;
            public boolean ischeck;
        }
    }

    public static class AttrBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String attr_name;
        public String attr_value;
    }
}
