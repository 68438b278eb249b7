/*
 * Holds a collect_id, default 0, with a getter and setter.
 */
package com.lorrera.xiyouji.ui.video.model;

public class VideoCollectInfo {
    public int collect_id = 0;

    public int getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(int collect_id) {
        this.collect_id = collect_id;
    }
}
