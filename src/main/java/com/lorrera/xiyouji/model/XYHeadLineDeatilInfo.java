/*
 * Serializable headline detail that holds article text and link, author fields, browse, comment,
 * like and unlike counts, and int flags for attention, collect, comment, like, original and
 * unlike. It also holds string lists for images, the image group, labels and sections, and a
 * nested ShareInfo. Getters cover only some of the fields; the rest, such as browse_count,
 * content, labels and img_group, are reached through the public fields.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XYHeadLineDeatilInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int browse_count;
    public int comment_count;
    public String content;
    public String detail_link;
    public String head_img;
    /**
     * Typed as ArrayList, unlike the other lists here, so getImages returns that concrete type to
     * its callers.
     */
    public ArrayList<String> images;
    public List<String> img_group;
    public String interval_time;
    public int is_attention;
    public int is_collect;
    public int is_comment;
    public int is_like;
    public int is_original;
    public int is_unlike;
    public List<String> labels;
    public int like_count;
    public int like_id;
    public String motto;
    public int news_id;
    public int news_type;
    public String nick_name;
    public List<String> sections;
    public ShareInfo share_info;
    public String title;
    public int unlike_count;
    public int user_id;

    public int getComment_count() {
        return comment_count;
    }

    public String getDetail_link() {
        return detail_link;
    }

    public String getHead_img() {
        return head_img;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getInterval_time() {
        return interval_time;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getLike_id() {
        return like_id;
    }

    public String getMotto() {
        return motto;
    }

    public int getNews_type() {
        return news_type;
    }

    public String getNick_name() {
        return nick_name;
    }

    public List<String> getSections() {
        return sections;
    }

    /**
     * Returns the nested object itself, so any change made through it shows in this detail as
     * well.
     */
    public ShareInfo getShare_info() {
        return share_info;
    }

    public String getTitle() {
        return title;
    }

    public int getUser_id() {
        return user_id;
    }

    /**
     * Share data for the headline: a title, detail text, an image, a link, a target id and an int
     * share type. Every field has a getter.
     */
    public static class ShareInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String detail;
        public String image;
        public String link;
        public int share_target_id;
        public int share_type;
        public String title;

        public String getDetail() {
            return detail;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public int getShare_target_id() {
            return share_target_id;
        }

        public int getShare_type() {
            return share_type;
        }

        public String getTitle() {
            return title;
        }
    }
}
