/*
 * Holds the commodities table of "commodity2.db" behind a singleton that the static block creates
 * from the application context. Reads go through queryWithRetry, which deletes the file after an
 * SQLiteException and tries once more, returning null if both attempts fail. Rows are written in a
 * batch: beginInsert opens a transaction and an InsertHelper, insertRow or upsertRow add rows, and
 * endInsert closes the helper and commits.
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

class CommodityDatabase {
	private final CommodityDbHelper helper;
	private final Context context;
	private static CommodityDatabase instance;
	private static void initInstance(Context context) {
		if (!(null == context || instance != null)) {
			CommodityDatabase commoditydatabase = new CommodityDatabase(context);
			instance = commoditydatabase;
		}
	}

	public static CommodityDatabase getInstance(Context context) {
		initInstance(context);
		return instance;
	}

	private CommodityDatabase(Context context) {
		this.context = context;
		helper = new CommodityDbHelper(context);
	}

	/**
	 * The name matches the file the helper always opens, "commodity2.db".
	 */
	private static String getDbName() {
		return "commodity2.db";
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal.
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	private Cursor queryWithRetry(String table, String[] columns, String selection, String order) {
		for (int i = 0; i < 2; i++) {
			try {
				SQLiteDatabase database = helper.getReadableDatabase();
				return database.query(table, columns, selection, null, null, null, order);
			}
			catch (SQLiteException sqliteexception) {
				deleteDatabase();
			}
		}
		return null;
	}

	public Cursor queryCommodities(String[] columns, String selection, String order) {
		return queryWithRetry("commodities", columns, selection, order);
	}

	public Cursor queryBySector(int sector, String[] columns, String order) {
		return queryWithRetry("commodities", columns, "sector=" + sector, order);
	}

	public Cursor findById(String id) {
		Cursor cursor = queryWithRetry("commodities", null, String.format("%s='%s'", new Object[] {
			"_id", escapeSql(id)
		}), null);
		// The cursor from queryWithRetry may be null here, and then null is returned.
		if (cursor != null && !cursor.moveToLast()) {
			cursor.close();
			cursor = null;
		}
		return cursor;
	}

	/**
	 * Returns the sector of the last row matching id. It returns 0 when there is no such row or
	 * the query failed.
	 */
	public int getSector(String id) {
		Cursor cursor = queryWithRetry("commodities", new String[] {
			"sector"
		}, String.format("%s='%s'", new Object[] {"_id", escapeSql(id)}), null);
		int sector = 0;
		if (cursor == null)
			return sector;
		if (cursor.moveToLast())
			sector = cursor.getInt(0);
		cursor.close();
		return sector;
	}

	private DatabaseUtils.InsertHelper insertHelper;
	public void beginInsert() {
		SQLiteDatabase database = helper.getWritableDatabase();
		database.beginTransaction();
		insertHelper = new DatabaseUtils.InsertHelper(database, "commodities");
	}

	/**
	 * prepareForReplace makes the insert replace any row with the same _id. Binds 1 to 4 follow
	 * the table's column order: _id, type, name, sector. This must run between beginInsert and
	 * endInsert.
	 */
	public void insertRow(String id, int type, String name, int sector) {
		insertHelper.prepareForReplace();
		insertHelper.bind(1, id);
		insertHelper.bind(2, type);
		insertHelper.bind(3, name);
		insertHelper.bind(4, sector);
		insertHelper.execute();
	}

	/**
	 * Keeps the stored sector when a row is replaced. If id already has sector 5, upsertRow(id, 1,
	 * "N") writes sector 5 again; a new id gets 0.
	 */
	public void upsertRow(String id, int type, String name) {
		int sector = getSector(id);
		insertRow(id, type, name, sector);
	}

	/**
	 * Commits whatever was inserted, and throws NullPointerException if beginInsert has not run.
	 */
	public void endInsert() {
		insertHelper.close();
		SQLiteDatabase database = helper.getWritableDatabase();
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	public void deleteById(String id) {
		SQLiteDatabase database = helper.getWritableDatabase();
		database.delete("commodities", "_id='" + escapeSql(id) + "'", null);
	}

	/**
	 * Closes the helper before deleting, and deletes only if the context lists the file.
	 */
	public void deleteDatabase() {
		helper.close();
		List<String> databases = Arrays.asList(context.databaseList());
		if (databases.contains(getDbName()))
			context.deleteDatabase(getDbName());
	}

	static {
		initInstance(Quadetec.getAppContext());
	}
}
