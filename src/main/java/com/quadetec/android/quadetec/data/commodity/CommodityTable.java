/*
 * Single shared access point to the "commodities" table in commodityhk.db, created from the app
 * context at class load or by the first getInstance call with a non-null context. Reads go through
 * queryTable, which makes two attempts and deletes the database file after a SQLiteException.
 * Writes use a bulk insert that must run in order: beginInsert opens a transaction and an
 * InsertHelper, insertRow or insertRowForSector adds rows, and endInsert commits. insertRow
 * depends on beginInsert having set insertHelper first.
 */
package com.quadetec.android.quadetec.data.commodity;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.provider.BaseColumns;

import com.quadetec.android.quadetec.Quadetec;

import java.util.Arrays;

class CommodityTable {
	static {
		initInstance(Quadetec.getAppContext());
	}
	private static void initInstance(Context context) {
		if (context != null && instance == null)
			instance = new CommodityTable(context);
	}	
	private static CommodityTable instance;
	public static CommodityTable getInstance(Context context) {
		initInstance(context);
		return instance;
	}
	private final Context context;
	private final CommodityOpenHelper helper;
	private CommodityTable(Context context) {
		this.context = context;
		helper = new CommodityOpenHelper(context);
	}
	private static String getDatabaseName() {
		return "commodityhk.db";
	}
	/**
	 * After a failure, close() deletes the file. The retry then reopens through the helper's
	 * onCreate and sees an empty table, because the asset copy runs only in the constructor. If
	 * both attempts fail, null is returned.
	 */
	private Cursor queryTable(String table, String[] columns, String selection, String sortOrder) {
		final int RETRY_COUNT = 2;
    	Cursor cursor = null;
    	for (int i = 0; i < RETRY_COUNT; i++) {
    		try {
    			SQLiteDatabase readable = helper.getReadableDatabase();
    			cursor = readable.query(table, columns, selection, null, null, null, sortOrder);
    			break;
    		} catch (SQLiteException ex) {
    			// drop the broken database file and try again
    			close();
    		}
    	}
    	return cursor;
	}
	public Cursor queryCommodities(String[] columns, String selection, String sortOrder) {
		return queryTable("commodities", columns, selection, sortOrder);
	}
	public Cursor queryBySector(int sector, String[] columns, String sortOrder) {
		return queryTable("commodities", columns, "sector=" + sector, sortOrder);
	}
	public Cursor queryById(String id) {
		String selection = String.format("%s=%s", BaseColumns._ID, DatabaseUtils.sqlEscapeString(id));
		Cursor cursor = queryTable("commodities", null, selection, null);
		// queryTable may return null after two failures, in which case null is returned. A found
		// row is returned positioned on the last match.
		if (cursor == null) return null;
		if (cursor.moveToLast()) return cursor;	
		cursor.close();
		return null;
	}
	/**
	 * Returns 0 when the query fails or the id has no row, and otherwise reads the sector of the
	 * last matching row.
	 */
	public int getSectorById(String id) {
		String selection = String.format("%s=%s", BaseColumns._ID, DatabaseUtils.sqlEscapeString(id));
		Cursor cursor = queryTable("commodities", new String[]{"sector"}, selection, null);		
		if (cursor == null) return 0;
		if (cursor.moveToLast()) {
			int sector = cursor.getInt(0);
			cursor.close();
			return sector;
		} 
		cursor.close();
		return 0;
	}
	private DatabaseUtils.InsertHelper insertHelper; 
	public void beginInsert() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		insertHelper = new DatabaseUtils.InsertHelper(db, "commodities");
	}
	/**
	 * Bind positions 1 to 4 follow the column order in onCreate: _id, type, name, sector. A row
	 * with the same _id is replaced.
	 */
	public void insertRow(String commodityId, int type, String name, int sector) {
		DatabaseUtils.InsertHelper ih = insertHelper;
		ih.prepareForReplace();
		ih.bind(1, commodityId);
		ih.bind(2, type);
		ih.bind(3, name);
		ih.bind(4, sector);
		ih.execute();
	}
	/**
	 * Keeps the sector already stored for this id; an id not yet in the table is written with
	 * sector 0.
	 */
	public void insertRowForSector(String commodityId, int type, String name) {
		int sector = getSectorById(commodityId);
		insertRow(commodityId, type, name, sector);
	}
	/**
	 * Marks the transaction successful without checking anything, so every row written since
	 * beginInsert is committed.
	 */
	public void endInsert() {
		insertHelper.close();
		SQLiteDatabase db = helper.getWritableDatabase();
	    db.setTransactionSuccessful();
	    db.endTransaction();
	}
	public void deleteById(String id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String selection = String.format("%s=%s", BaseColumns._ID, DatabaseUtils.sqlEscapeString(id));
		db.delete("commodities", selection, null);
	}
	public void close() {
		helper.close();
		// The file name checked here is the one the helper opens.
		if (Arrays.asList(context.databaseList()).contains(getDatabaseName()))
			context.deleteDatabase(getDatabaseName());
	}
}
