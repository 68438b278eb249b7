/*
 * A serializable record holding one attention id, readable through its getter.
 */
package com.lorrera.xiyouji.ui.user.model;

import java.io.Serializable;

public class UserAttentionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int attention_id;

    public int getAttention_id() {
        return attention_id;
    }
}
