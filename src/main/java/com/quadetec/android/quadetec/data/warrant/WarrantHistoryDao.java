/*
 * Reads and writes the WHDATA warrant history table in the database file opened through
 * WarrantHistoryDbHelper. Inserts run inside a transaction that beginInsert opens and endInsert
 * commits; insertRow wraps these around a single row.
 */
package com.quadetec.android.quadetec.data.warrant;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class WarrantHistoryDao {

	private final WarrantHistoryDbHelper dbHelper;
	private DatabaseUtils.InsertHelper inserter;

	public WarrantHistoryDao(Context context) {
		this.dbHelper = new WarrantHistoryDbHelper(context, "WarrntHistory.db");
	}

	public Cursor queryHistory() {
		// Returns all rows, ordered by the date column in ascending order.
		return dbHelper.getReadableDatabase().query("WHDATA", null, null, null, null, null, "date");
	}

	public void beginInsert(String table) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		inserter = new DatabaseUtils.InsertHelper(db, table);
	}

	public void insertRow(String table, ContentValues v) {
		beginInsert(table);
		try {
			dbHelper.getWritableDatabase().insertOrThrow(table, null, v);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		endInsert();
	}

	/**
	 * Must follow beginInsert, which creates the inserter that this method closes.
	 */
	public void endInsert() {
		inserter.close();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.setTransactionSuccessful();
		db.endTransaction();
	}

}
