/*
 * Serializable entry that holds backplay_img, an int flag, a reserve id, name and count, and share
 * info and share URL strings.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class XYAutoScrollViewInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String backplay_img;
    public int flag;
    public String reserve_id;
    public String reserve_name;
    public int reserve_num;
    public String share_info;
    public String share_url;
}
