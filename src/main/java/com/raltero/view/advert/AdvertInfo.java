/*
 * Plain data holder for one home-page advert, with public fields and no behaviour. It is
 * Serializable, so a whole instance can be written out or placed in a Bundle. The JUMP_ constants
 * give the values 1 to 5 listed for banner_type, while target_type documents only 1 to 4. The
 * field comments are the only indication of which type field a caller compares with them.
 */
package com.raltero.view.advert;

import java.io.Serializable;

/**
 * 首页广告的model类
 */
public class AdvertInfo implements Serializable{
    /**
     * 栏目内容的编号
     */
    public int id;
    /**
     * 图片栏目的标题
     */
    public String tittle;
    /**
     * 图片栏目链接地址
     */
    public String link;
    /**
     * 图片栏目链接对应对象的ID
     */
    public int target_id;
    /**
     * 图片栏目链接对应对象的地址
     */
    public String target_link;

    /**
     * 目标类型值：1-直播，2-资讯，3-视频，4-链接
     */
    public int target_type;
    /**
     * 目标专区内容ID
     */
    public int tag_id;
    /**
     * 播放时间
     */
    public int runingSecond;
    /**
     * 是否已观看过
     */
    public int isRead;
    /**
     * 对应的图片Url地址
     */
    public String imageUrl;
    /**
     * 栏目位置
     */
    public int position;

    /**
     * 目标类型值：1-直播，2-资讯，3-视频，4-链接，5-微曦活动
     */
    public int banner_type;
    /*
    * 目标栏目名称
    * */
    public String banner_title;

    public int linktype;

    /** 跳转直播页面*/
    public static final int JUMP_LIVE = 1;

    /** 跳转布局资讯页面*/
    public static final  int JUMP_NEWS = 2;

    /** 跳转视频*/
    public static final  int JUMP_VIDEO = 3;

    /** 跳转链接页面*/
    public static final  int JUMP_LINK = 4;

    /** 跳转微曦活动页面*/
    public static final  int JUMP_WEI_XI_ACTIVITY = 5;




}
