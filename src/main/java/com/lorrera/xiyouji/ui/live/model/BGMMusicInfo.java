/*
 * Holds one background-music track's metadata, clip bounds and usage counters as public mutable
 * fields, and implements Serializable so instances can be serialized whole. The getters and
 * setters only read and write those fields. getLocalPath is the one method with logic: it combines
 * the audio directory from FrameworkUtil with the track id, name, update time and the extension of
 * music_path into the file path for the track on the device.
 */
package com.lorrera.xiyouji.ui.live.model;

import cn.raltero.framework.util.FrameworkUtil;

import java.io.File;
import java.io.Serializable;

/**
 * BGM Entity
 */

public class BGMMusicInfo implements Serializable {
    /**
     * MUSIC_TYPE_LIVE is the default music type that MusicListDialogFragment uses when none is
     * given.
     */
    public static final int MUSIC_TYPE_LIVE = 1;//直播音乐
    public static final int MUSIC_TYPE_VIDEO = 2;//I做视频音乐

    public int music_id = 0;
    public String music_img = "";
    public String music_name = "";
    public int music_time = 0;
    public long file_size;//大小
    public String music_author = "";
    public String music_path = "";
    public String music_des = "";

    /**
     * update_time goes straight into the local file name, so a changed update time gives a
     * different local path for the same track.
     */
    public String update_time = "0000-00-00 00:00:00";
    public String file_md5 = "";

    public int um_id = 0;
    public boolean bIsShow = true;

    public long cut_start_time = 0;//开始时间
    /**
     * Defaults describe a clip from 0 to 30; no code in this class relates either bound to
     * music_time.
     */
    public long cut_end_time = 30;//结束时间
    public long use_count;//使用次数
    public long collect_id;
    public long getFile_size() {
        return file_size;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public boolean isbIsShow() {
        return bIsShow;
    }

    public void setbIsShow(boolean bIsShow) {
        this.bIsShow = bIsShow;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getMusic_id() {
        return music_id;
    }

    public void setMusic_id(int music_id) {
        this.music_id = music_id;
    }

    public String getMusic_img() {
        return music_img;
    }

    public void setMusic_img(String music_img) {
        this.music_img = music_img;
    }

    public String getMusic_name() {
        return music_name;
    }

    public void setMusic_name(String music_name) {
        this.music_name = music_name;
    }

    public int getMusic_time() {
        return music_time;
    }

    public void setMusic_time(int music_time) {
        this.music_time = music_time;
    }

    public String getMusic_author() {
        return music_author;
    }

    public void setMusic_author(String music_author) {
        this.music_author = music_author;
    }

    public String getMusic_path() {
        return music_path;
    }

    public void setMusic_path(String music_path) {
        this.music_path = music_path;
    }

    public String getMusic_des() {
        return music_des;
    }

    public void setMusic_des(String music_des) {
        this.music_des = music_des;
    }

    public int getUm_id() {
        return um_id;
    }

    public void setUm_id(int um_id) {
        this.um_id = um_id;
    }

    public long getUse_count() {
        return use_count;
    }

    public void setUse_count(long use_count) {
        this.use_count = use_count;
    }

    public long getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(long collect_id) {
        this.collect_id = collect_id;
    }

    //获取本地音乐文件路径
    public String getLocalPath() {
        // The substring keeps the dot, so "x/song.mp3" gives ".mp3". music_path must contain a
        // dot, because lastIndexOf returns -1 otherwise and substring(-1) throws
        // StringIndexOutOfBoundsException.
        String format = music_path.substring(music_path.lastIndexOf("."));//文件格式
        // With id 12, name "Song" and the default update_time, this gives "<audio
        // dir>/12/Song_0000-00-00 00:00:00.mp3". Name and time are used raw, so spaces and colons
        // end up in the file name.
        return FrameworkUtil.getAudioPath() + File.separator + music_id + File.separator + music_name + "_" + update_time + format;
    }
}
