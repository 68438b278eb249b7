/*
 * Serializable selectable option: an id, a name and a selection flag bIsCheck, read by isbIsCheck
 * and set by setbIsCheck.
 */
package com.lorrera.xiyouji.ui.littlevideo.model;

import java.io.Serializable;

public class LittleVideoWeiXiTypeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean bIsCheck;
    public int id;
    public String name;

    /**
     * Both constructors leave bIsCheck false; this one also leaves id at 0 and name null.
     */
    public LittleVideoWeiXiTypeInfo() {
    }

    public LittleVideoWeiXiTypeInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isbIsCheck() {
        return bIsCheck;
    }

    public void setbIsCheck(boolean bIsCheck) {
        this.bIsCheck = bIsCheck;
    }
}
