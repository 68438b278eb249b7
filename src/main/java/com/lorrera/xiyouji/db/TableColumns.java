/*
 * Column names for the im_record table, used by both DBHelper's CREATE statement and ImDbAdapter's
 * row mapping, so a change here alters both.
 */
package com.lorrera.xiyouji.db;

public final class TableColumns {
    /** Table Message **/
    public interface ImRecordColumns {
        String USER_ID = "userId";
        String TYPE = "type";
        String MSG = "msg";
        String AVATAR = "avatar";
        String NICK_NAME = "nickname";
        String GIFT_ICON = "gift_icon";
        String GIFT_CATE = "gift_cate";
        String TOPIC = "topic";
    }
}
