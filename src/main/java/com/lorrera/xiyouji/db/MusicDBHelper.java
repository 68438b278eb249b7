/*
 * Opens the database that holds the local_music table and, like DBHelper, keeps one shared helper
 * that close clears and getNewInstance replaces. The table is created both on creation and on
 * every open, so it also appears in a file first created by DBHelper, which uses the same file
 * name. Its own batchInsert writes through the shared helper, not the instance it is called on.
 */
package com.lorrera.xiyouji.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.raltero.framework.log.Logger;

import com.lorrera.xiyouji.ui.live.model.XYMyBgmInfo;

import java.util.List;

public class MusicDBHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;
    private static final String TAG = "DBHelper";
    private static final String DB_NAME = "_juefu.db";

    /**
     * Never assigned, so it stays 0 and the file is always "0_juefu.db", the file DBHelper opens
     * too; both declare version 1.
     */
    private static int mUserId;
    private static MusicDBHelper mDbHelper = null;

    public MusicDBHelper(Context context) {
        super(context, mUserId + DB_NAME, null, DB_VERSION);
    }

    public static synchronized MusicDBHelper getInstance(Context context) {
        if (mDbHelper == null) {
            mDbHelper = new MusicDBHelper(context);
        }
        return mDbHelper;
    }

    public static synchronized MusicDBHelper getNewInstance(Context context) {
        if (mDbHelper != null)
            mDbHelper.close();
        mDbHelper = new MusicDBHelper(context);
        return mDbHelper;
    }

    public MusicDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @SuppressLint("NewApi")
    public MusicDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // On failure the schema is rolled back by ending the transaction without marking it
        // successful, and the error is logged under the tag "DBHelper".
        db.beginTransaction();
        try {
            createTableLocalMusic(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e(TAG, "create table exception: " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // Adds local_music to a file DBHelper created, where onCreate would not run; IF NOT EXISTS
        // keeps later opens from failing.
        super.onOpen(db);
        createTableLocalMusic(db);
    }

    private void createTableLocalMusic(SQLiteDatabase db) {
        String sql_local_music = "CREATE TABLE IF NOT EXISTS " + TableName.LOCAL_MUSIC + " ( "
                + LocalMusicColumns.LocalMusicRecordColumns.ID + " INTEGER primary key autoincrement, "
                + LocalMusicColumns.LocalMusicRecordColumns.MUSIC_ID + " INTEGER, "
                + LocalMusicColumns.LocalMusicRecordColumns.SINGER + " TEXT, "
                + LocalMusicColumns.LocalMusicRecordColumns.SONG + " TEXT, "
                + LocalMusicColumns.LocalMusicRecordColumns.PATH + " TEXT, "
                + LocalMusicColumns.LocalMusicRecordColumns.DURATION + " INTEGER, "
                + LocalMusicColumns.LocalMusicRecordColumns.SIZE + " INTEGER, "
                + LocalMusicColumns.LocalMusicRecordColumns.IS_CHECK + " INTEGER, "
                + LocalMusicColumns.LocalMusicRecordColumns.BACKPLAY_IMG + " TEXT"
                + " );";
        db.execSQL(sql_local_music);
    }

    @Override
    public synchronized void close() {
        super.close();
        mDbHelper = null;
    }

    /**
     * Returns 1 when the transaction commits and -1 when any step throws. db.insert reports a
     * failed row by returning -1 rather than throwing, so that row is skipped and the rest still
     * commit; an empty list commits nothing and returns 1.
     */
    public int batchInsert(List<XYMyBgmInfo> records) {
        SQLiteDatabase db = null;
        try {
            // Uses the static helper: if it was never created or close has cleared it, this
            // throws, the exception is caught and -1 is returned. getReadableDatabase normally
            // yields a writable database.
            db = mDbHelper.getReadableDatabase();
            db.beginTransaction();
            for (XYMyBgmInfo record : records) {
                db.insert(TableName.LOCAL_MUSIC, null, setValues(record));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.d("DBHelper", e.getMessage());
            return -1;
        } finally {
            try {
                // db is still null when opening failed, so this call throws too; the inner catch
                // only logs it.
                db.endTransaction();
            } catch (Exception e) {
                Logger.d("DBHelper", e.getMessage());
            }
        }
        return 1;
    }

    /**
     * Unlike LocalMusicDbAdapter.setValues, this does not trim song. As there, an id of 0 or less
     * is left out, so SQLite assigns the next one; of two records with the same positive id only
     * the first is kept.
     */
    protected ContentValues setValues(XYMyBgmInfo sourceInfo) {
        ContentValues cv = new ContentValues();
        if (sourceInfo.id > 0) {
            cv.put(LocalMusicColumns.LocalMusicRecordColumns.ID, sourceInfo.id);
        }
        cv.put(LocalMusicColumns.LocalMusicRecordColumns.MUSIC_ID, sourceInfo.music_id);
        cv.put(LocalMusicColumns.LocalMusicRecordColumns.SINGER, sourceInfo.singer);
        cv.put(LocalMusicColumns.LocalMusicRecordColumns.SONG, sourceInfo.song);
        cv.put(LocalMusicColumns.LocalMusicRecordColumns.PATH, sourceInfo.path);
        cv.put(LocalMusicColumns.LocalMusicRecordColumns.DURATION, sourceInfo.duration);
        cv.put(LocalMusicColumns.LocalMusicRecordColumns.SIZE, sourceInfo.size);
        cv.put(LocalMusicColumns.LocalMusicRecordColumns.IS_CHECK, sourceInfo.is_check);
        cv.put(LocalMusicColumns.LocalMusicRecordColumns.BACKPLAY_IMG, sourceInfo.backplay_img);
        return cv;
    }
}
