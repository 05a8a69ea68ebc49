/*
 * Wraps one SQLite database holding a commodities table behind a lazily created singleton, which
 * the static block creates from the application context when the class loads. Reads go through
 * queryWithRetry, which deletes the database file after an SQLiteException and tries once more.
 * Writes are batched and must be called in order: beginInsert opens a transaction and an
 * InsertHelper, applyInsert lets a callback add rows with the prefix "CN", and endInsert closes
 * the helper and commits.
 */
package com.quadetec.android.quadetec.data.commodity;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.quadetec.android.quadetec.Quadetec;

import java.util.Arrays;
import java.util.List;

class CommodityCnDatabase {
	private final CommodityCnDbHelper helper;
	private final Context context;
	private static CommodityCnDatabase instance;

	private static void initInstance(Context context) {
		// Creates the instance only once and only for a non-null context. getInstance(null)
		// returns the existing instance, or null if none has been created.
		if (!(null == context || instance != null)) {
			CommodityCnDatabase commoditycndatabase = new CommodityCnDatabase(
					context);
			instance = commoditycndatabase;
		}
	}

	public static CommodityCnDatabase getInstance(Context context) {
		initInstance(context);
		return instance;
	}

	private CommodityCnDatabase(Context context) {
		this.context = context;
		helper = new CommodityCnDbHelper(context);
	}

	/**
	 * The name matches the file the helper always opens, "commoditycn.db".
	 */
	private static String getDbName() {
		return "commoditycn.db";
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal.
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public Cursor queryWithRetry(String name, String[] columns, String where,
			String sortBy) {
		// Makes two attempts, and a failure deletes the file through deleteDatabase before the
		// second one. If both fail the caller gets null.
		for (int i = 0; i < 2; i++) {
			try {
				SQLiteDatabase database = helper.getReadableDatabase();
				return database.query(name, columns, where, null, null, null,
						sortBy);
			} catch (SQLiteException sqliteexception) {
				deleteDatabase();
			}
		}
		return null;
	}

	public Cursor queryCommodities(String[] columns, String where, String sortBy) {
		return queryWithRetry("commodities", columns, where, sortBy);
	}

	public Cursor queryBySector(int sector, String[] columns, String sortBy) {
		return queryWithRetry("commodities", columns, (new StringBuilder())
				.append("sector=").append(sector).toString(), sortBy);
	}

	public Cursor findById(String productId) {
		Cursor cursor = queryWithRetry("commodities", null, String.format(
				"%s='%s'", new Object[] { "_id", escapeSql(productId) }), null);
		// A null cursor from the retry is returned as not found.
		if (cursor != null && !cursor.moveToLast()) {
			cursor.close();
			cursor = null;
		}
		return cursor;
	}

	private DatabaseUtils.InsertHelper insertHelper;

	public void beginInsert() {
		SQLiteDatabase database = helper.getWritableDatabase();
		database.beginTransaction();
		insertHelper = new DatabaseUtils.InsertHelper(database, "commodities");
	}

	public void applyInsert(InsertCallback callback) {
		callback.applyInsert(insertHelper, "CN");
	}

	/**
	 * Always marks the transaction successful, and throws NullPointerException if beginInsert has
	 * not run first.
	 */
	public void endInsert() {
		insertHelper.close();
		SQLiteDatabase database = helper.getWritableDatabase();
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	public void deleteById(String productId) {
		SQLiteDatabase database = helper.getWritableDatabase();
		database.delete("commodities", (new StringBuilder())
				.append("_id='").append(escapeSql(productId)).append("'").toString(),
				null);
	}

	public void deleteDatabase() {
		helper.close();
		// The helper is closed first, and the file is deleted only when the context lists it among
		// its databases.
		List<String> l = Arrays.asList(context.databaseList());
		if (l.contains(getDbName()))
			context.deleteDatabase(getDbName());
	}

	static {
		initInstance(Quadetec.getAppContext());
	}
}
