/*
 * Wraps a DateDbHelper database named by the caller plus ".db", which holds a commodity table and
 * a dates table. Rows are added in a batch: beginInsert opens a transaction and an InsertHelper on
 * the named table, applyInsert lets a callback add rows with the prefix "TW", and endInsert closes
 * the helper and commits. replaceDate writes one dates row in its own transaction.
 */
package com.quadetec.android.quadetec.data.commodity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.Arrays;
import java.util.List;

public class DateDatabase {
	private final Context context;
	private final DateDbHelper dbHelper;
	private DatabaseUtils.InsertHelper insertHelper;

	public DateDatabase(Context context, String dbName) {
		this.context = context;
		dbHelper = new DateDbHelper(context, getDbFileName(dbName));
	}

	public String getDbFileName(String dbName) {
		return (new StringBuilder()).append(dbName).append(".db").toString();
	}

	public Cursor queryWithRetry(String name, String[] columns, String where,
			String sortBy) {
		// Tries twice, printing each SQLiteException, and returns null if both attempts fail.
		// Nothing is reset between the attempts.
		for (int i = 0; i < 2; i++)
			try {
				SQLiteDatabase database = dbHelper.getReadableDatabase();
				return database.query(name, columns, where, null, null, null,
						sortBy);
			} catch (SQLiteException sqliteexception) {
				sqliteexception.printStackTrace();
			}
		return null;
	}

	public void beginInsert(String name) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		insertHelper = new DatabaseUtils.InsertHelper(database, name);
	}

	public void applyInsert(InsertCallback callback) {
		callback.applyInsert(insertHelper, "TW");
	}

	public void endInsert() {
		insertHelper.close();
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * The third argument is bound as the id value in "id=?" rather than used as a clause.
	 */
	public void updateRow(String name, ContentValues values, String whereClause) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.update(name, values, "id=?", new String[] { whereClause });
	}

	/**
	 * The clause is passed as raw SQL with no bound arguments.
	 */
	public void deleteRow(String table, String whereClause) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.delete(table, whereClause, null);
	}

	private Cursor queryDates(String name) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		return database.query("dates", null, null, null, null, null, null);
	}

	public Cursor getDates() {
		Cursor cursor;
		try {
			cursor = queryDates("dates");
		} catch (SQLiteException sqliteexception) {
			// Before the second query, the helper is closed and "commodity.db" is removed if the
			// context lists it. An exception from that second query reaches the caller.
			dbHelper.close();
			List<String> databaseList = Arrays.asList(context.databaseList());
			if (databaseList.contains("commodity.db")) {
				context.deleteDatabase("commodity.db");
			}
			cursor = queryDates("dates");
		}
		return cursor;
	}

	public void replaceDate(int key, int time) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(database, "dates");
		// Replaces any dates row with the same _id, so replaceDate(3, 900) leaves the single row
		// (3, 900).
		helper.prepareForReplace();
		helper.bind(1, key);
		helper.bind(2, time);
		helper.execute();
		helper.close();
		database.setTransactionSuccessful();
		database.endTransaction();
	}
}
