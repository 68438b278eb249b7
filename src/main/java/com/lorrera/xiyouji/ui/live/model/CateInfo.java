package com.lorrera.xiyouji.ui.live.model;

/**
 * A tab of the music picker (MusicListDialogFragment): its id is the cate_id sent with the music
 * list request, its name the tab title.
 */
public class CateInfo {
    private int id;
    private String name;

    public CateInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
