/*
 * Holds like state: islike as an int flag and like_count as text, so counting up or down needs
 * parsing first.
 */
package com.lorrera.xiyouji.model;

public class UpvoteInfo {
    public int islike;
    public String like_count;

    public int getIslike() {
        return islike;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }
}
