/*
 * Holds one youth activity's id, name, image and time as strings.
 */
package com.lorrera.xiyouji.model;

/**
 * 青少年活动实体类
 *
 */
public class TeensActivityInfo {
    public String id;
    public String name;
    public String img;
    public String time;
}
