/*
 * Stores chat messages in the im_record table of DBHelper's database, mapping each ImMessageInfo
 * to a row and back. Query and delete pick rows by topic, and the overridden hooks give the base
 * adapter the database, table name and row mapping it works with. The database is fetched through
 * the shared DBHelper on every call, so a closed helper is reopened on next use.
 */
package com.lorrera.xiyouji.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.raltero.framework.db.AbstractDbAdapter;

import com.lorrera.xiyouji.XiTouTiaoApplication;
import com.lorrera.xiyouji.ui.live.model.ImMessageInfo;

import java.util.List;

public class ImDbAdapter extends AbstractDbAdapter<ImMessageInfo> {
    private static ImDbAdapter sSingleton = null;

    public static synchronized ImDbAdapter getInstance() {
        if (sSingleton == null) {
            sSingleton = new ImDbAdapter();
        }

        return sSingleton;
    }

    @Override
    protected SQLiteDatabase getSqLiteDatabase() {
        // Looked up each time rather than cached, so a helper replaced by getNewInstance is picked
        // up.
        return DBHelper.getInstance(XiTouTiaoApplication.getContext())
                .getWritableDatabase();
    }

    public List<ImMessageInfo> query(String topic) {
        // The topic is bound as a ? argument, so its text needs no escaping.
        return super.query(TableColumns.ImRecordColumns.TOPIC + "=?", new String[] { topic }, null);
    }

    public int delete(String topic) {
        // The literal "topic" equals TableColumns.ImRecordColumns.TOPIC; changing one means
        // changing the other.
        return super.delete("topic=?", new String[] { topic });
    }

    @Override
    public int batchInsert(List<ImMessageInfo> models) {
        return super.batchInsert(models);
    }

    @Override
    protected ImMessageInfo parseToModel(Cursor cursor) {
        ImMessageInfo info = new ImMessageInfo();
        // userId and type live in TEXT columns but are read through the integer getter.
        info.userId = getCursorIntValues(cursor, TableColumns.ImRecordColumns.USER_ID);
        info.type = getCursorIntValues(cursor, TableColumns.ImRecordColumns.TYPE);
        info.msg = getCursorStringValues(cursor, TableColumns.ImRecordColumns.MSG);
        info.avatar = getCursorStringValues(cursor, TableColumns.ImRecordColumns.AVATAR);
        info.nickname = getCursorStringValues(cursor, TableColumns.ImRecordColumns.NICK_NAME);
        info.gift_icon = getCursorStringValues(cursor, TableColumns.ImRecordColumns.GIFT_ICON);
        info.gift_cate = getCursorStringValues(cursor, TableColumns.ImRecordColumns.GIFT_CATE);
        info.topic = getCursorStringValues(cursor, TableColumns.ImRecordColumns.TOPIC);
        return info;
    }

    @Override
    protected ContentValues setValues(ImMessageInfo sourceInfo) {
        ContentValues cv = new ContentValues();
        // Integer fields go into TEXT columns; SQLite's text affinity stores 42 as '42'.
        cv.put(TableColumns.ImRecordColumns.USER_ID, sourceInfo.userId);
        cv.put(TableColumns.ImRecordColumns.TYPE, sourceInfo.type);
        cv.put(TableColumns.ImRecordColumns.MSG, sourceInfo.msg);
        cv.put(TableColumns.ImRecordColumns.AVATAR, sourceInfo.avatar);
        cv.put(TableColumns.ImRecordColumns.NICK_NAME, sourceInfo.nickname);
        cv.put(TableColumns.ImRecordColumns.GIFT_ICON, sourceInfo.gift_icon);
        cv.put(TableColumns.ImRecordColumns.GIFT_CATE, sourceInfo.gift_cate);
        cv.put(TableColumns.ImRecordColumns.TOPIC, sourceInfo.topic);
        return cv;
    }

    @Override
    protected String getTableName() {
        return TableName.IM_RECORD;
    }
}
