package com.lorrera.xiyouji.model;

public class ProfitItemInfo {
    /**
     * 获取列表信息
     */
    public String explain;  // 总收益描述
    /**
     * price and ratio_price are doubles. Nothing in this class derives one from the other.
     */
    public double price;  // 总收益
    public double ratio_price;  // 抽成比例
    public String create_time;// 获取时间
}
