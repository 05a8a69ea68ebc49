/*
 * Opens the "commodityhk.db" database at version 2 after DataUtils copies a bundled asset copy of
 * it. The database holds one "commodities" table.
 */
package com.quadetec.android.quadetec.data.commodity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadetec.android.quadetec.data.format.DataUtils;

class CommodityOpenHelper extends SQLiteOpenHelper {
	CommodityOpenHelper(Context context) {
		super(context, "commodityhk.db", null, 2);
		DataUtils.copyAssetDatabase(context, "commodityhk.db", this);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE commodities (_id TEXT PRIMARY KEY,type INTEGER,name TEXT,sector INTEGER);");
	}
	/**
	 * An upgrade drops the table and recreates it empty, so every stored row is lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS commodities");
		onCreate(db);
	}
}
