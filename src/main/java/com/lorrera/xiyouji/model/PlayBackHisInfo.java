/*
 * Holds one playback history entry's id, name and video path as strings.
 */
package com.lorrera.xiyouji.model;

/**
 * 回播历史实体类
 *
 */
public class PlayBackHisInfo {
    public String vid;		// 回播id
    public String video_name;	// 回播名称
    public String vedio_path;
}
