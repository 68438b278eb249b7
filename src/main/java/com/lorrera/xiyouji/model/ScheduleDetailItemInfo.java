/*
 * Holds one programme's id, image, name, price and time, all strings.
 */
package com.lorrera.xiyouji.model;

/**
 * 节目详情单个节目信息
 */
public class ScheduleDetailItemInfo {
    public String id;
    public String img;
    public String name;
    public String price;
    public String time;
}
