/*
 * Serializable row that pairs a user id and a live id with a name, a head image, a price string
 * and a price count.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class SupportRamkInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String head_img;
    public int live_id;
    public String name;
    public String support_price;
    public int support_price_count;
    public int user_id;
}
