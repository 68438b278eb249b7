/*
 * Serializable category with an id, name and image, holding a subclass list of SubclassBean that
 * stays null unless set.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;
import java.util.List;

public class ShopItemClass implements Serializable {
    private static final long serialVersionUID = 1L;

    public int category_id;
    public String image;
    public String name;
    public List<SubclassBean> subclass;

    /**
     * A subcategory with its own id, name and image.
     */
    public static class SubclassBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public int id;
        public String image;
        public String name;
    }
}
