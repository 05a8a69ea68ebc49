/*
 * Opens a database named by the caller at schema version 2, and passes that name and itself to
 * DataUtils.copyAssetDatabase. It defines a commodity table keyed by the text id and a dates table
 * keyed by _id.
 */
package com.quadetec.android.quadetec.data.commodity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadetec.android.quadetec.data.format.DataUtils;

class DateDbHelper extends SQLiteOpenHelper {

	DateDbHelper(Context ctx, String name) {
		super(ctx, name, null, 2);
		DataUtils.copyAssetDatabase(ctx, name, this);
	}

	@Override
	public void onCreate(SQLiteDatabase sqlitedatabase) {
		String s = String
				.format("CREATE TABLE %s (no  INTEGER,id  TEXT PRIMARY KEY,typeId  INTEGER,name  TEXT,marketId  INTEGER,sectors TEXT);",
						new Object[] { "commodity" });
		sqlitedatabase.execSQL(s);
		sqlitedatabase.execSQL("CREATE TABLE dates (_id INTEGER PRIMARY KEY,date INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqlitedatabase, int oldVersion,
			int newVersion) {
		// An upgrade drops both tables and recreates them empty, discarding all stored rows.
		sqlitedatabase.execSQL("DROP TABLE IF EXISTS commodity");
		sqlitedatabase.execSQL("DROP TABLE IF EXISTS dates");
		onCreate(sqlitedatabase);
	}
}
