/*
 * Serializable like record that holds a like count and a like id, each exposed through a plain
 * getter.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class UserLike implements Serializable {
    private static final long serialVersionUID = 1L;

    public int like_count;
    public int like_id;

    public int getLike_count() {
        return like_count;
    }

    public int getLike_id() {
        return like_id;
    }
}
