/*
 * Serializable goods detail whose images, SKU groups, SKU attribute lists and name/value params
 * are nested serializable beans. The two JSONObject price fields are transient because JSONObject
 * is not Serializable. writeObject appends each one as JSON text, or as null, after the default
 * fields. readObject reads them back in the same order and parses them again. If a stream lacks
 * those trailing objects, both fields end up null instead of failing.
 */
package com.lorrera.xiyouji.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.List;

public class TheGoosDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<String> arr_img;
    public int basic_sales;
    public int category_id;
    /**
     * Transient: written by hand in writeObject as JSON text, together with original_dollar_price.
     */
    public transient JSONObject dollar_price;
    public int freight_payer;
    public int freight_tpl_id;
    public String goods_no;
    public int is_free_logistics;
    public int is_show_sale;
    public int item_id;
    public List<ItemParamsBean> item_params;
    public transient JSONObject original_dollar_price;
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

    /**
     * Order is fixed: the default fields first, then dollar_price, then original_dollar_price. A
     * null field is written as a null object, so it reads back as null.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(dollar_price == null ? null : dollar_price.toString());
        out.writeObject(original_dollar_price == null ? null : original_dollar_price.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Reads must follow the write order in writeObject. Swapping these two lines would swap
        // the two prices.
        dollar_price = readJson(in);
        original_dollar_price = readJson(in);
    }

    /**
     * Returns null for a written null or for a missing trailing object. Malformed JSON text turns
     * into an IOException, so deserialization stops instead of yielding a half-filled object.
     */
    private static JSONObject readJson(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String s;
        try {
            s = (String) in.readObject();
        } catch (OptionalDataException e) {
            return null;
        }
        if (s == null) {
            return null;
        }
        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            // Only the message is kept; the JSONException is not attached as the cause.
            throw new IOException(e.getMessage());
        }
    }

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
