/*
 * Serializable category entry with an integer id and a name, readable as public fields or through
 * getters.
 */
package com.lorrera.xiyouji.ui.littlevideo.model;

import java.io.Serializable;

public class LittleVideoCateInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
