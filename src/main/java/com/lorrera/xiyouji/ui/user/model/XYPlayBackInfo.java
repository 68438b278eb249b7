/*
 * One playback entry: id, description, name, cover image, time and path, plus is_edit and
 * isChecked flags that start false.
 */
package com.lorrera.xiyouji.ui.user.model;

public class XYPlayBackInfo {

    public int playback_id;
    public String des;
    public String vedio_name;
    public String backplay_img;
    public String create_time;
    public String vedio_path;
    public boolean is_edit;
    public boolean isChecked;
}
