/*
 * Wraps a single integer stage, 0 until set, behind a getter and setter.
 */
package com.lorrera.xiyouji.model;

/**
 * 活动状态实体类
 *
 */
public class TheActStateInfo {
    public int stage;

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }
}
