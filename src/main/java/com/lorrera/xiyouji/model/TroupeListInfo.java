/*
 * Serializable troupe row: an id, a name and a description, counts of fans, follows, articles and
 * vedio items, plus review stage, review reason, check flag and sort order.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class TroupeListInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int article_num;
    public String create_time;
    public int fans_num;
    public int follow_num;
    public int is_check;
    public String review_reason;
    public int review_stage;
    public int sort;
    public String troupe_des;
    public int troupe_id;
    public String troupe_name;
    public int vedio_num;
}
