/*
 * Groups three date-related strings with a selection flag that starts false. It is pure data with
 * no behaviour.
 */
package com.lorrera.xiyouji.ui.perform.model;

public class XYShowDataInfo {
    public String date;
    public String week;
    public String day;
    public boolean is_check;
}
