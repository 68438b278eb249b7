/*
 * Serializable holder of one public string field, key.
 */
package com.lorrera.xiyouji.ui.littlevideo.model;

import java.io.Serializable;

public class TxUploadKeyInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String key;
}
