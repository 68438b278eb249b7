/*
 * A serializable video category with id, name, creation time, check flag and sort order; getters
 * exist only for id, name and creation time.
 */
package com.lorrera.xiyouji.ui.video.model;

import java.io.Serializable;

public class VideoCateInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int cate_id;
    public String cate_name;
    public String create_time;
    public int is_check;
    public int sort;

    public int getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getCreate_time() {
        return create_time;
    }
}
