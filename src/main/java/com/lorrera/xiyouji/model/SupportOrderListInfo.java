/*
 * Serializable support-order row: the ids, the status and the type are ints, while the times, the
 * price, the order text, the head image and the tracking number are kept as strings.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class SupportOrderListInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String create_time;
    public String delete_time;
    public String head_img;
    public int order_id;
    public String order_info;
    public String order_price;
    public int order_status;
    public int order_type;
    public int support_id;
    public String tracking_number;
    public int user_id;
}
