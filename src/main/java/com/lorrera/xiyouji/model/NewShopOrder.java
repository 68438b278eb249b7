/*
 * Serializable order data that pairs one AddressInfoBean with a list of GoodsListBean lines.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;
import java.util.List;

public class NewShopOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    public AddressInfoBean address_info;
    public List<GoodsListBean> goods_list;

    /**
     * One goods line: quantity num, a price string, an image, post_fee as an int, is_free_shipping
     * and seven_return as int flags, the sgp key and name, and store_count.
     */
    public static class GoodsListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public int goods_id;
        public String goods_name;
        public String goods_price;
        public String image;
        public int is_free_shipping;
        public int num;
        public int post_fee;
        public int seven_return;
        public String sgp_key;
        public String sgp_name;
        public int store_count;
    }

    /**
     * Address with province, city and district each given as a name and an int id, plus contact
     * name, mobile and an is_default int flag. zipcode is an int, so any leading zeros of a code
     * are lost.
     */
    public static class AddressInfoBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String address;
        public int address_id;
        public String city;
        public int city_id;
        public int country_id;
        public String district;
        public int district_id;
        public int is_default;
        public String mobile;
        public String name;
        public String province;
        public int province_id;
        public int zipcode;
    }
}
