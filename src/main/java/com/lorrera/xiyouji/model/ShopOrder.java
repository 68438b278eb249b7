/*
 * Serializable record that carries only an order id as a public int field.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class ShopOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    public int order_id;
}
