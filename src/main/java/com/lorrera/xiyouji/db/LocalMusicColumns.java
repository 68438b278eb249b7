/*
 * Column names for the local_music table that MusicDBHelper creates and LocalMusicDbAdapter reads
 * and writes; each value is the exact SQL column name.
 */
package com.lorrera.xiyouji.db;

public final class LocalMusicColumns {
    /** Record **/
    public interface LocalMusicRecordColumns {
        /**
         * The autoincrement primary key.
         */
        String ID = "id";
        String MUSIC_ID = "music_id";
        String SINGER = "singer";
        String PATH = "path";
        String SONG = "song";
        String DURATION = "duration";
        String SIZE = "size";
        String IS_CHECK = "is_check";
        String BACKPLAY_IMG = "backplay_img";
    }
}
