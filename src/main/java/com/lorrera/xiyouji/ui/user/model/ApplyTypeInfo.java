/*
 * A serializable apply type, made of its numeric id and name.
 */
package com.lorrera.xiyouji.ui.user.model;

import java.io.Serializable;

public class ApplyTypeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String name;
}
