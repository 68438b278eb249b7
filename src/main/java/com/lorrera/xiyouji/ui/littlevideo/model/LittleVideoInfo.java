/*
 * Serializable record of one little video: author details, text, media URLs, like and comment
 * counts, music, ranking, review stage, a type code with its text and a nested ShareInfoBean.
 * Every field has a getter; only attention id, like count, like id, comment count and ranking
 * index also have setters. All fields are public, so they can be written directly as well.
 */
package com.lorrera.xiyouji.ui.littlevideo.model;

import java.io.Serializable;

public class LittleVideoInfo implements Serializable {
    /**
     * Changing this value makes objects serialized with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public int attention_id;
    public int comment_count;
    public String content;
    public String draft_video_url;
    public String head_img;
    public String images;
    public int like_count;
    public int like_id;
    public int music_id;
    public String music_name;
    public int news_id;
    public String nick_name;
    public int ranking_index;
    /**
     * The stage code and its text are separate fields; nothing here derives one from the other, so
     * both must be set together.
     */
    public int review_stage;
    public String review_stage_text;
    /**
     * Serialized along with the record, which works because ShareInfoBean is itself Serializable;
     * it may be null, and getShare_info returns it unchanged.
     */
    public ShareInfoBean share_info;
    public String title;
    public int user_id;
    public int wei_xi_type;
    public String wei_xi_type_text;

    public int getAttention_id() {
        return attention_id;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getContent() {
        return content;
    }

    public String getDraft_video_url() {
        return draft_video_url;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getImages() {
        return images;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getLike_id() {
        return like_id;
    }

    public int getMusic_id() {
        return music_id;
    }

    public String getMusic_name() {
        return music_name;
    }

    public int getNews_id() {
        return news_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getRanking_index() {
        return ranking_index;
    }

    public int getReview_stage() {
        return review_stage;
    }

    public String getReview_stage_text() {
        return review_stage_text;
    }

    public ShareInfoBean getShare_info() {
        return share_info;
    }

    public String getTitle() {
        return title;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getWei_xi_type() {
        return wei_xi_type;
    }

    public String getWei_xi_type_text() {
        return wei_xi_type_text;
    }

    /**
     * Each setter stores its value as given, without range checks; setLike_count(-1), for example,
     * keeps -1.
     */
    public void setAttention_id(int attention_id) {
        this.attention_id = attention_id;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setLike_id(int like_id) {
        this.like_id = like_id;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setRanking_index(int ranking_index) {
        this.ranking_index = ranking_index;
    }

    /**
     * Static nested class, so it holds no reference to an enclosing LittleVideoInfo and can be
     * created and serialized on its own; it keeps its own serialVersionUID.
     */
    public static class ShareInfoBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String image;
        public String link;
        public String title;
        public String detail;
        public int share_type;
        public int share_target_id;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public int getShare_type() {
            return share_type;
        }

        public int getShare_target_id() {
            return share_target_id;
        }
    }
}
