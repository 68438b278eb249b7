/*
 * Holds one product review being written: image, text, star rating, goods id and record id. The
 * only constructor takes all five values, so there is no empty instance; setters then change
 * single fields.
 */
package com.lorrera.xiyouji.model;

public class OrderTalkInfo {
    public String img;
    public String good_content;
    /**
     * A float, so half-star values such as 4.5 are kept exactly; nothing here limits the range.
     */
    public float star;
    public int good_id;
    public int rec_id;

    public OrderTalkInfo(String img, String good_content, float star, int good_id, int rec_id) {
        this.img = img;
        this.good_content = good_content;
        this.star = star;
        this.good_id = good_id;
        this.rec_id = rec_id;
    }

    public int getRec_id() {
        return rec_id;
    }

    public void setRec_id(int rec_id) {
        this.rec_id = rec_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGood_content() {
        return good_content;
    }

    public void setGood_content(String good_content) {
        this.good_content = good_content;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public int getGood_id() {
        return good_id;
    }

    public void setGood_id(int good_id) {
        this.good_id = good_id;
    }
}
