/*
 * Persists background-music entries in the local_music table of MusicDBHelper's database, turning
 * XYMyBgmInfo objects into rows and back. Rows are listed in full, and deleted or updated by their
 * autoincrement id; the overridden hooks supply the base adapter with the database, table name and
 * mapping. Since MusicDBHelper uses the same file name as DBHelper, these rows sit in one file
 * with the chat tables.
 */
package com.lorrera.xiyouji.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.raltero.framework.db.AbstractDbAdapter;

import com.lorrera.xiyouji.XiTouTiaoApplication;
import com.lorrera.xiyouji.ui.live.model.XYMyBgmInfo;

import java.util.List;

public class LocalMusicDbAdapter extends AbstractDbAdapter<XYMyBgmInfo> {
    private static LocalMusicDbAdapter sSingleton = null;

    public static synchronized LocalMusicDbAdapter getInstance() {
        if (sSingleton == null) {
            sSingleton = new LocalMusicDbAdapter();
        }

        return sSingleton;
    }

    @Override
    protected SQLiteDatabase getSqLiteDatabase() {
        // Looked up on every call, so a helper closed or replaced through MusicDBHelper is
        // reopened.
        return MusicDBHelper.getInstance(XiTouTiaoApplication.getContext())
                .getWritableDatabase();
    }

    // 查询所有的音乐信息
    public List<XYMyBgmInfo> query() {
        // Null selection and arguments select every row.
        return super.query(null, null, null);
    }

    // 根据_id删除某条数据
    public int delete(int _id) {
        // The id is bound as text; SQLite converts it for the INTEGER column, so 5 matches the row
        // with id 5.
        return super.delete(LocalMusicColumns.LocalMusicRecordColumns.ID + "=?", new String[] { String.valueOf(_id) });
    }

    @Override
    public int batchInsert(List<XYMyBgmInfo> models) {
        return super.batchInsert(models);
    }

    @Override
    public long insert(XYMyBgmInfo sourceInfo) {
        return super.insert(sourceInfo);
    }

    // 根据ID更新某条数据
    public long update(XYMyBgmInfo sourceInfo) {
        // An id of 0 or less matches no row, because autoincrement ids start at 1, so nothing
        // changes.
        String whereClause = LocalMusicColumns.LocalMusicRecordColumns.ID + "=?";
        String whereArgs[] = new String[] { String.valueOf(sourceInfo.id) };
        return super.update(sourceInfo, whereClause, whereArgs);
    }

    @Override
    protected XYMyBgmInfo parseToModel(Cursor cursor) {
        XYMyBgmInfo info = new XYMyBgmInfo();
        info.id = getCursorIntValues(cursor, LocalMusicColumns.LocalMusicRecordColumns.ID);
        info.music_id = getCursorIntValues(cursor, LocalMusicColumns.LocalMusicRecordColumns.MUSIC_ID);
        info.singer = getCursorStringValues(cursor, LocalMusicColumns.LocalMusicRecordColumns.SINGER);
        info.song = getCursorStringValues(cursor, LocalMusicColumns.LocalMusicRecordColumns.SONG);
        info.path = getCursorStringValues(cursor, LocalMusicColumns.LocalMusicRecordColumns.PATH);
        info.duration = getCursorIntValues(cursor, LocalMusicColumns.LocalMusicRecordColumns.DURATION);
        info.size = getCursorIntValues(cursor, LocalMusicColumns.LocalMusicRecordColumns.SIZE);
        info.is_check = getCursorIntValues(cursor, LocalMusicColumns.LocalMusicRecordColumns.IS_CHECK);
        info.backplay_img = getCursorStringValues(cursor, LocalMusicColumns.LocalMusicRecordColumns.BACKPLAY_IMG);
        return info;
    }

    @Override
    protected ContentValues setValues(XYMyBgmInfo sourceInfo) {
        ContentValues cv = new ContentValues();
        // Leaving out an id of 0 or less lets SQLite assign the next autoincrement value on
        // insert; a positive id is written as given, so inserting one that already exists fails.
        if (sourceInfo.id > 0) {
            cv.put(LocalMusicColumns.LocalMusicRecordColumns.ID, sourceInfo.id);
        }
        cv.put(LocalMusicColumns.LocalMusicRecordColumns.MUSIC_ID, sourceInfo.music_id);
        cv.put(LocalMusicColumns.LocalMusicRecordColumns.SINGER, sourceInfo.singer);
        // song must not be null, since trim() would throw NullPointerException; " Song " is stored
        // as "Song".
        cv.put(LocalMusicColumns.LocalMusicRecordColumns.SONG, sourceInfo.song.trim());
        cv.put(LocalMusicColumns.LocalMusicRecordColumns.PATH, sourceInfo.path);
        cv.put(LocalMusicColumns.LocalMusicRecordColumns.DURATION, sourceInfo.duration);
        cv.put(LocalMusicColumns.LocalMusicRecordColumns.SIZE, sourceInfo.size);
        cv.put(LocalMusicColumns.LocalMusicRecordColumns.IS_CHECK, sourceInfo.is_check);
        cv.put(LocalMusicColumns.LocalMusicRecordColumns.BACKPLAY_IMG, sourceInfo.backplay_img);
        return cv;
    }

    @Override
    protected String getTableName() {
        return TableName.LOCAL_MUSIC;
    }
}
