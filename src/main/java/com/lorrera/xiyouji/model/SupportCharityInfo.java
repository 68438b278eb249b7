/*
 * Holds one charity support term: ids, title, details, picture address, start, stop and creation
 * times, a soft-delete marker and a status code. Each field is public and also has a getter and
 * setter that assign it without checks. Times stay as strings, so any comparison or countdown must
 * parse them first.
 */
package com.lorrera.xiyouji.model;

/**
 * 活动支持实体类
 *
 */
public class SupportCharityInfo {

    /**
     * term_id and trem_num are separate fields; setting one does not change the other, so code
     * that needs both must set both.
     */
    public int term_id;		    // 期数
    public int support_id;			// 公益ID
    public int user_id;			// 添加用户ID
    public String support_title;	// 标题
    public String support_info;	// 详情
    public String support_pictures;// 图片地址
    public int trem_num;		    // 期数
    public String support_start_time;  // 开始时间
    public String support_stop_time;   // 结束时间
    public String create_time;	// 创建时间
    /**
     * An int, not a string like the other time fields; 0 until assigned.
     */
    public int delete_time;	// 软删除
    /**
     * The same field carries two code sets, one for the top area and one for detail, so 3 only has
     * a meaning in the first; code reading it must know which view it serves.
     */
    public int trem_status;		// 状态
    // 顶部0为即将开始，1进行中，2已结束，3即时回报中
    // 详情0为开始前，1为进行中，2为已结束，

    public int getTerm_id() {
        return term_id;
    }

    public void setTerm_id(int term_id) {
        this.term_id = term_id;
    }

    public int getSupport_id() {
        return support_id;
    }

    public void setSupport_id(int support_id) {
        this.support_id = support_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getSupport_title() {
        return support_title;
    }

    public void setSupport_title(String support_title) {
        this.support_title = support_title;
    }

    public String getSupport_info() {
        return support_info;
    }

    public void setSupport_info(String support_info) {
        this.support_info = support_info;
    }

    public String getSupport_pictures() {
        return support_pictures;
    }

    public void setSupport_pictures(String support_pictures) {
        this.support_pictures = support_pictures;
    }

    public int getTrem_num() {
        return trem_num;
    }

    public void setTrem_num(int trem_num) {
        this.trem_num = trem_num;
    }

    public String getSupport_start_time() {
        return support_start_time;
    }

    public void setSupport_start_time(String support_start_time) {
        this.support_start_time = support_start_time;
    }

    public String getSupport_stop_time() {
        return support_stop_time;
    }

    public void setSupport_stop_time(String support_stop_time) {
        this.support_stop_time = support_stop_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(int delete_time) {
        this.delete_time = delete_time;
    }

    public int getTrem_status() {
        return trem_status;
    }

    public void setTrem_status(int trem_status) {
        this.trem_status = trem_status;
    }
}
