/*
 * Opens "commodity2.db" at schema version 2, and passes the file name and itself to
 * DataUtils.copyAssetDatabase when constructed.
 */
package com.quadetec.android.quadetec.data.commodity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadetec.android.quadetec.data.format.DataUtils;

class CommodityDbHelper extends SQLiteOpenHelper {

	CommodityDbHelper(Context ctx) {
		super(ctx, "commodity2.db", null, 2);
		DataUtils.copyAssetDatabase(ctx, "commodity2.db", this);
	}

	@Override
	public void onCreate(SQLiteDatabase sqlitedatabase) {
		// Column order matters because CommodityDatabase.insertRow binds by positions 1 to 4.
		sqlitedatabase
				.execSQL("CREATE TABLE commodities (_id TEXT PRIMARY KEY,type INTEGER,name TEXT,sector INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqlitedatabase, int oldVersion,
			int newVersion) {
		// An upgrade drops the table and recreates it empty, so all stored rows are lost.
		sqlitedatabase.execSQL("DROP TABLE IF EXISTS commodities");
		onCreate(sqlitedatabase);
	}
}
