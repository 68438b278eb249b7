/*
 * Same fields as XYIncomePerformInfo: day, hour, nickname, amount and isShowDay.
 */
package com.lorrera.xiyouji.ui.user.model;

public class XYIncomeVideoInfo {

    public String day_time;
    public String nick_name;
    public double total_fee;

    public String hour_time;
    public boolean isShowDay;
}
