/*
 * Serializable label holding an id and a name, plus an isSelected flag that can be changed in
 * place.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class CircleLabelInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean isSelected;
    public int lab_id;
    public String name;
}
