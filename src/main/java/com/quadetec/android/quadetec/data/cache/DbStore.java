package com.quadetec.android.quadetec.data.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DataUtils;

/**
 * The chart-bar database of one symbol (tables of QuoteDbHelper: daily, weekly, monthly, five_min,
 * one_min). Writes run in a transaction from beginWrite (or clearTable) to endWrite (or commit).
 */
class DbStore {
	private final QuoteDbHelper helper;
	private DatabaseUtils.InsertHelper inserter;

	DbStore(Context context, String key) {
		this(context, key, Quadetec.isQ98sWallpaper() ? getFilePath(key) : getDatabaseName(key), false);
	}

	/**
	 * Opens the database at path; preload marks a downloaded file that is only read and merged.
	 */
	DbStore(Context context, String key, String path, boolean preload) {
		helper = new QuoteDbHelper(context, path, preload || !Quadetec.isTradingEdition());
	}

	/** Database name of a symbol key such as "2330:TW". */
	static String getDatabaseName(String key) {
		return key + ".db";
	}

	/** Full path of a symbol's database in the wallpaper edition's data folder. */
	static String getFilePath(String key) {
		return DataUtils.getDataPath(getDatabaseName(key));
	}

	private SQLiteDatabase db() {
		return helper.getWritableDatabase();
	}

	void beginWrite(String table) {
		SQLiteDatabase db = db();
		db.beginTransaction();
		inserter = new DatabaseUtils.InsertHelper(db, table);
	}

	void insertBar(QuoteRowWriter bar) {
		bar.writeTo(inserter);
	}

	void insert(QuoteRowWriter bar) {
		insertBar(bar);
	}

	void endWrite() {
		if (inserter != null) {
			inserter.close();
			inserter = null;
		}
		SQLiteDatabase db = db();
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/** Empties the table and starts writing it again; commit ends the write. */
	void clearTable(String table) {
		db().delete(table, null, null);
		beginWrite(table);
	}

	void commit() {
		endWrite();
	}

	/** Rows of the table, oldest date first; column 0 is the date. */
	Cursor queryAll(String table) {
		return db().query(table, null, null, null, null, null, "date");
	}

	Cursor queryOrdered(String table) {
		return queryAll(table);
	}

	/** Deletes the rows the where clause selects; args fill its ? marks. */
	void deleteWhere(String table, String where, String... args) {
		db().delete(table, where, args);
	}

	void applyFilter(String table, String where) {
		deleteWhere(table, where);
	}

	/** Releases the connection after a write; the next use opens it again. */
	void flush() {
		helper.close();
	}

	void close() {
		helper.close();
	}
}
