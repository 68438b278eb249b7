/*
 * Serializable news row that combines content fields (title, images, images_count, browse and
 * comment counts, play and interval times), author fields and owner and top flags. It also holds
 * two per-list ids, collect_id and browse_id, and a selection state. It implements the adapter
 * library's MultiItemEntity, so each row reports its own type.
 */
package com.lorrera.xiyouji.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One news row of the mixed lists; its news_type is its view type in XYMultipleItemQuickAdapter.
 */
public class XYMultipleItem implements Serializable, MultiItemEntity {
    private static final long serialVersionUID = 1L;

    public int browse_count;
    public int browse_id;
    /**
     * collect_id is a String, while every other id in this class is an int.
     */
    public String collect_id;
    public int comment_count;
    public String head_img;
    public List<String> images;
    public int images_count;
    public String interval_time;
    /** -1 outside the favourites' and history's edit mode (no check shown), 0 unselected, 1 selected. */
    public int isSelected = -1;
    public int is_owner;
    public int news_id;
    public int news_type;
    public String nick_name;
    public String play_time;
    public String title;
    public int user_id;
    public int user_top;

    public int getBrowse_id() {
        return browse_id;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getInterval_time() {
        return interval_time;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public int getIs_owner() {
        return is_owner;
    }

    public int getNews_id() {
        return news_id;
    }

    public int getNews_type() {
        return news_type;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getTitle() {
        return title;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Returns the same field that getNews_type returns, so there is no separate type field to keep
     * in sync.
     */
    @Override
    public int getItemType() {
        return news_type;
    }
}
