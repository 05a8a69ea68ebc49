/*
 * Creates the four news tables at schema version 2. On an upgrade it drops and recreates all of
 * them, so stored news is discarded.
 */
package com.quadetec.android.quadetec.data.news;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class NewsDatabaseHelper extends SQLiteOpenHelper {
	NewsDatabaseHelper(Context context, String name) {
		super(context, name, null, 2);
	}

	// 创建数据库
	@Override
	public void onCreate(SQLiteDatabase db) {
		// news, commodityNews and newsstore share a row layout keyed by serialNO. commodityNews
		// adds commodityID, and newsstore adds commodityID and isCommon. newsSN keeps one date and
		// latestSN per sectorID.
		db.execSQL(String.format("CREATE TABLE %s (serialNO  INTEGER PRIMARY KEY,date INTEGER,time INTEGER,sectorID"
				+ " INTEGER,sn INTEGER,title TEXT,content TEXT,hadRead INTEGER" + ");", "news"));
		db.execSQL(String.format("CREATE TABLE %s (serialNO  INTEGER PRIMARY KEY,date INTEGER,time INTEGER,sectorID"
				+ " INTEGER,sn INTEGER,title TEXT,content TEXT,hadRead INTEGER,commodityID TEXT"
				+ ");", "commodityNews"));
		db.execSQL(String.format("CREATE TABLE %s (sectorID  INTEGER PRIMARY KEY,date INTEGER,latestSN INTEGER" + ");",
				"newsSN"));
		db.execSQL(String.format("CREATE TABLE %s (serialNO  INTEGER PRIMARY KEY,date INTEGER,time INTEGER,sectorID"
				+ " INTEGER,sn INTEGER,title TEXT,content TEXT,hadRead INTEGER,commodityID TEXT,isCommon"
				+ " Boolean " + ");", "newsstore"));

	}

	// 更新数据库
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every existing row is lost here, whatever oldVersion is, and onCreate then builds empty
		// tables.
		db.execSQL("DROP TABLE IF EXISTS news");
		db.execSQL("DROP TABLE IF EXISTS commodityNews");
		db.execSQL("DROP TABLE IF EXISTS newsSN");
		db.execSQL("DROP TABLE IF EXISTS newsstore");
		onCreate(db);
	}
}
