/*
 * Serializable address with province, city and area each given as a name and an int id, plus
 * contact name, mobile, an is_default_address int flag and an int zip.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class ShopAddressInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String address;
    public int address_id;
    public int area_id;
    public String area_name;
    public int city_id;
    public String city_name;
    public int country_id;
    public int is_default_address;
    public String mobile;
    public String name;
    public int province_id;
    public String province_name;
    public int zip;
}
