/*
 * Plain data holder pairing a vote id with its vote count, readable either through the public
 * fields or through the matching getters and setters.
 */
package com.lorrera.xiyouji.ui.littlevideo.model;

public class ActivityLittleVideoVote {

    public int vote_id;
    public int vote_count;

    public int getVote_id() {
        return vote_id;
    }

    public void setVote_id(int vote_id) {
        this.vote_id = vote_id;
    }

    public int getVote_count() {
        return vote_count;
    }

    public void setVote_count(int vote_count) {
        this.vote_count = vote_count;
    }
}
