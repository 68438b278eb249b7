/*
 * Serializable category: an int cate_id and its name.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class CircleCateInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int cate_id;
    public String name;
}
