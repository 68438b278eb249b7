/*
 * Holds one recommended item as five strings; sold count and price stay text.
 */
package com.lorrera.xiyouji.model;

/**
 * 星星推荐实体类
 *
 */
public class StarRecommendInfo {
    public String id;
    public String img;	// 图片
    public String title;
    public String hasSoldNum; // 已卖掉的数量
    public String price;

}
