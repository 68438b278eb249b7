/*
 * Sales summary for one ticket item; it is Serializable, so it can be passed in an Intent extra.
 */
package com.lorrera.xiyouji.ui.user.model;

import java.io.Serializable;

public class XYSellerTicketProfitInfo implements Serializable{

    public String title;
    public String start_time;
    public double price;
    public int target_id;
    public String img;
    public int sales_count;
    public double sales_amount;
}
