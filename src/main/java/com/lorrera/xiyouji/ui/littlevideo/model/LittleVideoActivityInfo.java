/*
 * Serializable holder of an activity's id, title and owning user id; the fields are public and are
 * also read through plain getters.
 */
package com.lorrera.xiyouji.ui.littlevideo.model;

import java.io.Serializable;

public class LittleVideoActivityInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int activity_id;
    public String title;
    public int user_id;

    public int getActivity_id() {
        return activity_id;
    }

    public String getTitle() {
        return title;
    }

    public int getUser_id() {
        return user_id;
    }
}
