/*
 * Opens the app's SQLite database and makes sure the records, record and im_record tables exist.
 * getInstance returns one shared helper, getNewInstance swaps it for a fresh one, and close clears
 * it so the next getInstance builds another. Table creation also runs on every open, so the tables
 * appear even when another helper with the same file name created the file first.
 */
package com.lorrera.xiyouji.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.raltero.framework.log.Logger;

public class DBHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;
    private static final String TAG = "DBHelper";
    private static final String DB_NAME = "_juefu.db";

    /**
     * Never assigned, so it stays 0 and the file name is always "0_juefu.db", the same name
     * MusicDBHelper builds.
     */
    private static int mUserId;
    private static DBHelper mDbHelper = null;

    public DBHelper(Context context) {
        super(context, mUserId + DB_NAME, null, DB_VERSION);
    }

    public static synchronized DBHelper getInstance(Context context) {
        if (mDbHelper == null) {
            mDbHelper = new DBHelper(context);
        }
        return mDbHelper;
    }

    public static synchronized DBHelper getNewInstance(Context context) {
        if (mDbHelper != null)
            mDbHelper.close();
        mDbHelper = new DBHelper(context);
        return mDbHelper;
    }

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @SuppressLint("NewApi")
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // If a statement fails, the error is logged and endTransaction without
        // setTransactionSuccessful rolls back the partial schema; onOpen then tries again.
        db.beginTransaction();
        try {
            createTableMessage(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e(TAG, "create table exception: " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Version is fixed at 1, so no upgrade path runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // Needed because onCreate runs only for a new file; if MusicDBHelper created the shared
        // file first, these tables are added here, and IF NOT EXISTS makes repeat opens harmless.
        super.onOpen(db);
        createTableMessage(db);
    }

    private void createTableMessage(SQLiteDatabase db) {
        String sql_records = "create table IF NOT EXISTS records(id integer primary key autoincrement,name varchar(200))";
        String sql_record = "create table IF NOT EXISTS record(id integer primary key autoincrement,name varchar(200))";
        // im_record has no primary key, so identical messages can be stored more than once; every
        // column is TEXT.
        String sql_im_record = "CREATE TABLE IF NOT EXISTS " + TableName.IM_RECORD + " ( "
                + TableColumns.ImRecordColumns.USER_ID + " TEXT, "
                + TableColumns.ImRecordColumns.TYPE + " TEXT, "
                + TableColumns.ImRecordColumns.MSG + " TEXT, "
                + TableColumns.ImRecordColumns.AVATAR + " TEXT, "
                + TableColumns.ImRecordColumns.NICK_NAME + " TEXT, "
                + TableColumns.ImRecordColumns.GIFT_ICON + " TEXT, "
                + TableColumns.ImRecordColumns.GIFT_CATE + " TEXT, "
                + TableColumns.ImRecordColumns.TOPIC + " TEXT "
                + " );";
        db.execSQL(sql_records);
        db.execSQL(sql_record);
        db.execSQL(sql_im_record);
    }

    @Override
    public synchronized void close() {
        super.close();
        // Clearing the static field keeps getInstance from returning a closed helper.
        mDbHelper = null;
    }
}
