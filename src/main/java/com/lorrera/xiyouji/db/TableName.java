/*
 * Table names that the helpers and adapters use when building SQL.
 */
package com.lorrera.xiyouji.db;

public interface TableName {
    String LOCAL_MUSIC = "local_music";
    String LINE_MUSIC = "line_music";
    String IM_RECORD = "im_record";//聊天消息记录
}
