/*
 * Serializable news detail: author, title, sections, images and labels lists, counts, int flags
 * for attention, collect, like and unlike, and nested share data.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;
import java.util.List;

public class NewDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int comment_count;
    public String detail_link;
    public String head_img;
    public List<String> images;
    public String interval_time;
    public int is_attention;
    public int is_collect;
    public int is_like;
    public int is_unlike;
    public List<String> labels;
    public int like_count;
    public String motto;
    public int news_id;
    public int news_type;
    public String nick_name;
    public List<String> sections;
    public ShareInfo share_info;
    public String title;
    public int user_id;

    /**
     * Share data nested in the detail: title, detail text, image, link, and an int share type and
     * target id. It is a different type from the ShareInfo in the utils model package.
     */
    public static class ShareInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String detail;
        public String image;
        public String link;
        public int share_target_id;
        public int share_type;
        public String title;
    }
}
