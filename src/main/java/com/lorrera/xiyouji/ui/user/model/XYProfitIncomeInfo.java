/*
 * One user's profit totals: overall, perform and vedio amounts, with id and nickname.
 */
package com.lorrera.xiyouji.ui.user.model;

public class XYProfitIncomeInfo {

    public int user_id;
    public double total_amount;
    public double perform_amount;
    public double vedio_amount;
    public String nick_name;
}
