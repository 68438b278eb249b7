/*
 * Serializable banner record: an image string, a target link, and int ids and type codes for the
 * banner, tag and target.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class BannerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int banner_id;
    public String banner_image;
    public int banner_type;
    public int tag_id;
    public int target_id;
    public String target_link;
    public int target_type;
}
