/*
 * Holds an int key and a time string with a selection flag that starts false.
 */
package com.lorrera.xiyouji.ui.perform.model;

public class XYShowTimeInfo {

    public int key;
    public String time;
    public boolean is_check;

}
