/*
 * Serializable search label: an int label_id with its name.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class SearchLable implements Serializable {
    private static final long serialVersionUID = 1L;

    public int label_id;
    public String name;
}
