/*
 * Wraps the SQLite file newsData.db, opened through NewsDatabaseHelper, with queries that return
 * cursors and with simple insert, update and delete calls. Each method asks the helper for the
 * database again rather than keeping a reference. Cursors come back open, and callers must close
 * them. beginInsert and endInsert share the insertHelper field, and insert wraps every row in its
 * own transaction through them.
 */
package com.quadetec.android.quadetec.data.news;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class NewsDatabase {
	private DatabaseUtils.InsertHelper insertHelper;
	private NewsDatabaseHelper dbHelper;

	public NewsDatabase(Context context) {
		dbHelper = new NewsDatabaseHelper(context, "newsData.db");

	}

	/**
	 * Ordered by date only, newest first.
	 */
	public Cursor queryAll(String table) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(table, null, null, null, null, null, "date DESC");
		return cursor;
	}

	public Cursor queryByCommodity(String table, String code) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Matches code anywhere inside commodityID, so code 12 matches both A12 and 120. The
		// pattern is bound as an argument.
		Cursor cursor = db.query(table, null, "commodityID LIKE ?", new String[] { "%" + code + "%" }, null, null, "date DESC,time DESC");
		return cursor;
	}

	public Cursor queryByCommodityAndDate(String table, String code, int date) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// date goes into the SQL as an integer literal, while the code pattern is bound.
		String where = "commodityID LIKE ? AND date=" + date;
		Cursor cursor = db.query(table, null, where, new String[] { "%" + code + "%" }, null, null, "date DESC,time DESC");
		return cursor;
	}

	public Cursor queryWhere(String table, String where) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(table, null, where, null, null, null, "date DESC,time DESC");
		return cursor;
	}

	/**
	 * typeSyb 1 compares sectorID with code parsed as an integer, which throws
	 * NumberFormatException for non-numeric code. typeSyb 0 matches commodityID containing code.
	 * Any other value leaves where null and returns every row.
	 */
	public Cursor queryBySectorOrCommodity(String table, String code, int typeSyb) {
		String where = null;
		String[] whereArgs = null;
		if (typeSyb == 1) {
			where = "sectorID" + "=" + Integer.valueOf(code);
		} else if (typeSyb == 0) {
			where = "commodityID" + " LIKE ?";
			whereArgs = new String[] { "%" + code + "%" };
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(table, null, where, whereArgs, null, null, "date DESC,time DESC");
		return cursor;
	}

	/**
	 * Adds an exact title match, which is bound, plus literal date and time. As in
	 * queryBySectorOrCommodity, a typeSyb other than 0 or 1 leaves where null and returns all
	 * rows.
	 */
	public Cursor queryByTitleDateTime(String table, String code, String title, int date, int time, int typeSyb) {
		String where = null;
		String[] whereArgs = null;
		if (typeSyb == 1) {
			where = " ( sectorID=" + Integer.valueOf(code) + " and title = ? and date = " + date + " and "
					+ "time = " + time + " )";
			whereArgs = new String[] { title };
		} else if (typeSyb == 0) {
			where = " ( commodityID LIKE ? and title = ? and date = " + date + " and "
					+ "time = " + time + " )";
			whereArgs = new String[] { "%" + code + "%", title };
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(table, null, where, whereArgs, null, null, "date DESC,time DESC");
		return cursor;
	}

	/**
	 * Prefixes / [ ] % & _ ( ) with a slash and doubles single quotes. Slashes are handled first
	 * so the added ones are not doubled again. For example, a_b'c becomes a/_b''c.
	 */
	public static String escapeSql(String str) {
		str = str.replace("/", "//");
		str = str.replace("'", "''");
		str = str.replace("[", "/[");
		str = str.replace("]", "/]");
		str = str.replace("%", "/%");
		str = str.replace("&", "/&");
		str = str.replace("_", "/_");
		str = str.replace("(", "/(");
		str = str.replace(")", "/)");
		return str;
	}

	public Cursor queryBySector(String table, int sectorID) {
		String where = "sectorID" + "=" + sectorID;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Sorted by date ascending, unlike the other queries.
		Cursor cursor = db.query(table, null, where, null, null, null, "date");
		return cursor;
	}

	// 开始事务并创建InsertHelper
	public void beginInsert(String table) {
		// Opens a transaction that stays open until endInsert runs on the same thread.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		insertHelper = new DatabaseUtils.InsertHelper(db, table);
	}

	// // 调用此方法执行插入
	public void insert(String table, ContentValues values) {
		this.beginInsert(table);

		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// A failed insert is swallowed, so endInsert still commits and the bad row is simply
			// left out.
			db.insertOrThrow(table, null, values);

		} catch (SQLException sqe) {
			// 插入失败时忽略
		}

		this.endInsert();
	}

	// // 完全做完后，都要执行以下的语句
	public void endInsert() {
		// Marks the transaction successful unconditionally. It needs a prior beginInsert, or
		// insertHelper is null.
		insertHelper.close();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public void update2(String table, ContentValues values, String where, String[] whereArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.update(table, values, where, whereArgs);
	}

	/**
	 * A null where deletes every row of the table.
	 */
	public void delete3(String table, String where) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete(table, where, null);
	}

	public void execUpdate(String table, String set, String where) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// set and where are pasted into the SQL text as given. For example, ("news", "hadRead=1",
		// "serialNO=5") runs update news set hadRead=1 where serialNO=5.
		String sql = " update " + table + " set " + set + " where " + where;
		db.execSQL(sql);
	}
}
