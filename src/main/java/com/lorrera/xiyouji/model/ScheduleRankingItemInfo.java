/*
 * Holds one show item's id, image, name, price and time as strings.
 */
package com.lorrera.xiyouji.model;

/**
 * 演出单个节目信息
 */
public class ScheduleRankingItemInfo {
    public String id;
    public String img;
    public String name;
    public String price;
    public String time;
}
