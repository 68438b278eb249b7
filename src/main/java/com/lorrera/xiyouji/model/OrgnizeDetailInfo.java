/*
 * Serializable organization page data: name, motto, head and background images, fans count, type,
 * detail link, a share_info from the utils model package, and a menu list.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;
import java.util.List;

public class OrgnizeDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String detail_link;
    public int fans_count;
    public String org_bg_img;
    public String org_head_img;
    public int org_id;
    public List<OrgMenuBean> org_menu;
    public String org_motto;
    public String org_name;
    public int org_type;
    public com.lorrera.xiyouji.utils.model.ShareInfo share_info;
    public int user_id;

    /**
     * One menu entry. Its cate_id and type are strings, unlike the int cate_id of CircleCateInfo.
     */
    public static class OrgMenuBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String cate_id;
        public String title;
        public String type;
    }
}
