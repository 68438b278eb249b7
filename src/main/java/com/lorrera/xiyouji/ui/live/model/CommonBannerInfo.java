/*
 * Plain data record for one banner: an image, a title and a link, plus jump_type, which takes one
 * of the package-private TYPE_ values, and jump_id, which names the target that type points to.
 */
package com.lorrera.xiyouji.ui.live.model;

import java.io.Serializable;

/**
 * 类描述：首页头部轮播图的信息类
 */
public class CommonBannerInfo implements Serializable{

    static final int TYPE_NEWS = 1;   //1是资讯
    static final int TYPE_VIDEO = 2;  //2是视频
    static final int TYPE_LIVE = 3;   //3是直播
    static final int TYPE_LITTLE_VIDEO = 4;  //4是小视频

    public int banner_id;
    public int jump_type;//1是资讯，2是视频，3是直播，4是小视频
    public int tag_id;
    public int jump_id;//跳转目标id
    public String tittle;
    public String banner_image;
    public String jump_link;

}
