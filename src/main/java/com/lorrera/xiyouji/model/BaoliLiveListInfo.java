/*
 * Serializable live list entry: title, label, nick name, background image, online count and an
 * is_living flag.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class BaoliLiveListInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String bg_img;
    public boolean is_living;
    public String label;
    public int live_id;
    public String nick_name;
    public int online_num;
    public String title;
}
