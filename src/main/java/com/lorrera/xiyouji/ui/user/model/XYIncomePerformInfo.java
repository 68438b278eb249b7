/*
 * One income row: day, hour, nickname, amount, and an isShowDay flag that starts false.
 */
package com.lorrera.xiyouji.ui.user.model;

public class XYIncomePerformInfo {

    public String day_time; // 日期
    public String nick_name; // 用户昵称
    public double total_fee; // 寄售金额

    public String hour_time; // 时间
    public boolean isShowDay;
}
