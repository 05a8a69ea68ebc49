package com.quadetec.android.quadetec.data.fundamentals;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.quadetec.android.quadetec.Quadetec;

/**
 * Opens the per-symbol cache database of a DatabaseManager: "&lt;key&gt;_.db" holds the cacheable
 * tables and "&lt;key&gt;_2.db" the others (see CacheDatabaseHelper). Each loader table has the columns
 * (date, content), single-row tables (_id, date, content). Queries answer null when the table
 * cannot be read.
 */
class TradeDatabaseQuery {
	private final CacheDatabaseHelper helper;

	/** The manager's own database: under /data/quadetec/ when the app uses the data folder. */
	TradeDatabaseQuery(Context context, DatabaseManager manager, boolean cacheable) {
		String key = manager.getSourceKey();
		helper = Quadetec.usesDataFolder()
				? new CacheDatabaseHelper(context, key, getDataFolderPath(key, cacheable))
				: new CacheDatabaseHelper(context, getDatabaseName(key, cacheable), true);
	}

	TradeDatabaseQuery(Context context, DatabaseManager manager, String key, boolean cacheable) {
		helper = new CacheDatabaseHelper(context, getDatabaseName(key, cacheable), true);
	}

	TradeDatabaseQuery(Context context, DatabaseManager manager, String key, String file,
			boolean cacheable) {
		helper = new CacheDatabaseHelper(context, key, file);
	}

	static String getDatabaseName(String key, boolean cacheable) {
		return key + (cacheable ? "_.db" : "_2.db");
	}

	static String getDataFolderPath(String key, boolean cacheable) {
		return "/data/quadetec/" + getDatabaseName(key, cacheable);
	}

	private Cursor select(String table, String[] columns) {
		try {
			return helper.getReadableDatabase().query(table, columns, null, null, null, null,
					"date");
		} catch (SQLiteException e) {
			return null;
		}
	}

	/** Rows as (date, content), oldest first. */
	Cursor queryRecords(String table) {
		return select(table, new String[] { "date", "content" });
	}

	Cursor query(String table) {
		return queryRecords(table);
	}

	Cursor queryTable(String table) {
		return queryRecords(table);
	}

	/** Dates only, oldest first. */
	Cursor queryDates(String table) {
		return select(table, new String[] { "date" });
	}

	Cursor queryRows(String table) {
		return queryDates(table);
	}

	/** Deletes the rows matching where; a null where deletes every row. */
	void delete(String table, String where) {
		try {
			helper.getWritableDatabase().delete(table, where, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}

	/** Starts a transaction on the table; end it with finishInsert. */
	DatabaseUtils.InsertHelper getInsertHelper(String table) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		return new DatabaseUtils.InsertHelper(db, table);
	}

	void finishInsert(DatabaseUtils.InsertHelper insert) {
		insert.close();
		SQLiteDatabase db = helper.getWritableDatabase();
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	void releaseInsertHelper(DatabaseUtils.InsertHelper insert) {
		finishInsert(insert);
	}

	void close() {
		helper.close();
	}
}
