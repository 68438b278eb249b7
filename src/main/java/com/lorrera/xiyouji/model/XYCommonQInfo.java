/*
 * Holds one question and answer with its id, creation time, delete marker and sort key.
 */
package com.lorrera.xiyouji.model;

/**
 * 常见问题列表的实体
 *
 */
public class XYCommonQInfo {

    public int id;
    public String ask;
    public String answer;
    public String create_time;
    public int delete_time;
    public int sort;
}
