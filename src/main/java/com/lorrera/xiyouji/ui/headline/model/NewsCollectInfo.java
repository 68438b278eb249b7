/*
 * Result of a collect request: a collect_id of 0 is shown as not collected, any other value as
 * collected.
 */
package com.lorrera.xiyouji.ui.headline.model;

/**
 * 收藏
 */

public class NewsCollectInfo {

    public int collect_id=0;

    public int getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(int collect_id) {
        this.collect_id = collect_id;
    }
}
