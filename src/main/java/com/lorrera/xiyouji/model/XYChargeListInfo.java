/*
 * Serializable recharge option with an id, a title, a description, a price string, a sort order
 * and a creation time. It also has a mutable is_check flag that is set through setIs_check.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class XYChargeListInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String create_time;
    public String des;
    public boolean is_check;
    public String price;
    public int recharge_id;
    public int sort;
    public String title;

    public String getPrice() {
        return price;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }
}
