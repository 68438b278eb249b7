/*
 * Serializable summary of a related headline: news id and type, title, author fields, images,
 * comment count, and interval and play time strings. Only news id and type have getters.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;
import java.util.List;

public class XYHeadSimiInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int comment_count;
    public String head_img;
    public List<String> images;
    public String interval_time;
    public int news_id;
    public int news_type;
    public String nick_name;
    public String play_time;
    public String title;
    public int user_id;

    public int getNews_id() {
        return news_id;
    }

    public int getNews_type() {
        return news_type;
    }
}
