/*
 * Holds a gift's id, image, price and title as public fields, Serializable with a fixed version
 * id.
 */
package com.lorrera.xiyouji.ui.live.model;

import java.io.Serializable;

public class GiftInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String gift_id;
    public String gift_img;
    public double price;
    public String title;
}
