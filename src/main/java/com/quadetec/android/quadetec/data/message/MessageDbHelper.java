/*
 * SQLiteOpenHelper at schema version 3 for a single message table with unique_id, serial, date,
 * time, content and deleted columns.
 */
package com.quadetec.android.quadetec.data.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class MessageDbHelper extends SQLiteOpenHelper {
	MessageDbHelper(Context context, String path) {
		super(context, path, null, 3);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		String createSQL = "CREATE TABLE %s (" +
				"unique_id  TEXT," +
				"serial INTEGER," +
				"date INTEGER," +
				"time INTEGER," +
				"content TEXT," +
				"deleted INTEGER" +
				");";
		// Other code reads these columns by position: serial at 1, date at 2, time at 3, content
		// at 4 and deleted at 5.
		db.execSQL(String.format(createSQL, "message"));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int old, int newVersion) {
		String dropSQL = "DROP TABLE IF EXISTS message";
		// An upgrade drops the table and recreates it, so every stored message is lost.
		db.execSQL(dropSQL);
		onCreate(db);
	}

}
