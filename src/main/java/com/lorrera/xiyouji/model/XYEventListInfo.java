/*
 * Holds one survey event: id, period, status code and text, counts, price as text, start and end
 * times.
 */
package com.lorrera.xiyouji.model;

/**
 * 问卷活动列表实体类
 *
 */
public class XYEventListInfo {

    public int event_id;
    public String end_time;
    public String start_time;
    public int payment_count;
    public String price;
    public int period;
    public int status;
    public int count;
    public String status_text;
}
