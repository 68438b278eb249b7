package com.lorrera.xiyouji.ui.live.model;

/**
 *
 * 功能描述 我的音乐 --- 数据实体
 */

public class XYMyBgmInfo {

    /**
     * Local items are identified by id, collected items by music_id.
     */
    public int id;// 当前音乐在列表的位置 本地音乐
    public int music_id;// 当前音乐id 收藏音乐
    public String song;// 歌曲名称
    public String singer;// 歌手
    public long size;//歌曲大小
    public String path;// 路径
    public String backplay_img;// 歌曲头像(本地为空)
    public int duration;// 歌曲时长
    public int state;// 0 未下载 1 已下载 2升级中
    public int is_check;
}
