/*
 * Column names grouped in a nested interface, the same pattern as the other column classes; each
 * value is the literal SQL column name.
 */
package com.lorrera.xiyouji.db;

public final class TableLineMusics {
    /** Table Song **/
    public interface LineMusicRecordColumns{
        String MUSIC_ID = "music_id";
        String MUSIC_NAME = "music_name";
        String MUSIC_AUTHOR = "music_author";
        String MUSIC_DES = "music_des";
        String MUSIC_PATH = "music_path";
        String MUSIC_TIME = "music_time";
        String BACKPLAY_IMG = "backplay_img";
        /**
         * Code refers to RECOMEND, while SQL sees the value "recommend".
         */
        String RECOMEND = "recommend";
        String CREATE_TIME = "create_time";
        String DELETE_TIME = "delete_time";
        String UPLOAD_TYPE = "upload_type";
        String UPLOAD_COUNT = "upload_count";
    }
}
