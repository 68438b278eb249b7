package com.lorrera.xiyouji.model;

public class ProfitDetail {

    /**
     * 收益流水和总收益及总余额实体类
     */
    public int total_number; // 收益笔数
    /**
     * Money values are doubles, so totals can carry binary rounding error.
     */
    public double total_profit; // 总收益
    public double total_amount;  // 总金额
    public double balance;  // 总余额
}
