/*
 * Creates the rssnews SQLite table in a database whose name the caller supplies, and rebuilds that
 * table whenever the schema version changes.
 */
package com.quadetec.android.quadetec.data.news;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class NewsDbHelper extends SQLiteOpenHelper {
	/**
	 * Raising this value makes onUpgrade run, and onUpgrade drops all stored news.
	 */
	private static final int VERSION = 2;
	private static final String TABLE = "rssnews";

	NewsDbHelper(Context context, String dbName) {
		super(context, dbName, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order here fixes the cursor indices that NewsLoader and NewsStore read, e.g.
		// url is column 5 and QueryDate is column 7.
		String createTable = String
				.format("CREATE TABLE %s (rsssn  INTEGER  PRIMARY KEY autoincrement,"
						+ "date INTEGER,"
						+ "time INTEGER,"
						+ "sectorID INTEGER,"
						+ "title TEXT,"
						+ "url Text,"
						+ "hadRead INTEGER,"
						+ "QueryDate INTEGER,"
						+ "QueryTime INTEGER );", TABLE);
		db.execSQL(createTable);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards every row instead of migrating them, so the table is rebuilt empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}
}
