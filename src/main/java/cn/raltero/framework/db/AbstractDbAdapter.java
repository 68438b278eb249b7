/*
 * Table access template. A subclass supplies the database, the table name and the two mappings
 * between rows and models, and the base class turns them into query, insert, batch insert, update
 * and delete. Each method asks getSqLiteDatabase for the database at call time.
 */
package cn.raltero.framework.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 一张表的读写：子类给出数据库、表名，以及行与模型之间的转换
 */
public abstract class AbstractDbAdapter<T> {

	protected abstract SQLiteDatabase getSqLiteDatabase();

	protected abstract String getTableName();

	protected abstract T parseToModel(Cursor cursor);

	protected abstract ContentValues setValues(T model);

	public List<T> query(String selection, String[] selectionArgs, String orderBy) {
		List<T> list = new ArrayList<T>();
		// A null column list selects all columns; the cursor is closed in finally even if
		// parseToModel throws.
		Cursor cursor = getSqLiteDatabase().query(getTableName(), null, selection, selectionArgs,
				null, null, orderBy);
		try {
			while (cursor.moveToNext()) {
				list.add(parseToModel(cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public long insert(T model) {
		// Returns the new row id, or -1 when SQLiteDatabase.insert fails.
		return getSqLiteDatabase().insert(getTableName(), null, setValues(model));
	}

	/** 在一个事务中插入全部，返回插入的行数 */
	public int batchInsert(List<T> models) {
		SQLiteDatabase db = getSqLiteDatabase();
		int count = 0;
		db.beginTransaction();
		try {
			for (T model : models) {
				// insert reports failure as -1 instead of throwing, so failed rows are skipped and
				// not counted while the transaction still commits. For example, 5 models with one
				// failing insert return 4.
				if (db.insert(getTableName(), null, setValues(model)) != -1) {
					count++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			// If setTransactionSuccessful was not reached, for instance because setValues threw,
			// endTransaction rolls back every insert.
			db.endTransaction();
		}
		return count;
	}

	public int update(T model, String whereClause, String[] whereArgs) {
		return getSqLiteDatabase().update(getTableName(), setValues(model), whereClause, whereArgs);
	}

	public int delete(String whereClause, String[] whereArgs) {
		return getSqLiteDatabase().delete(getTableName(), whereClause, whereArgs);
	}

	protected int getCursorIntValues(Cursor cursor, String column) {
		// getColumnIndex gives -1 for a name not in the result, so the column must be part of the
		// queried columns.
		return cursor.getInt(cursor.getColumnIndex(column));
	}

	protected String getCursorStringValues(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndex(column));
	}
}
