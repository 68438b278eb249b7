/*
 * Holds one playback entry plus an isChecked flag that starts false; the fixed serialVersionUID
 * keeps serialized copies readable while it stays unchanged.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class PlayBackInfo implements Serializable {
    private static final long serialVersionUID = -4620902160954700557L;
    public String vid;
    public String backplay_img;
    public String title;
    public String desc;
    public int playback_id;
    public String vedio_path;
    public boolean isChecked;
}
