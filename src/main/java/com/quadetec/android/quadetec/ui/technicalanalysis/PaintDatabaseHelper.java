/*
 * Opens and versions the drawing database that PaintDatabase reads and writes. On creation it
 * builds the PaintAnlysisTable table with commodity, style, three indices, three prices, colours,
 * a count and a date. When the stored version differs from 13 and is lower, it drops that table
 * and recreates it empty, so saved drawings do not carry over.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class PaintDatabaseHelper extends android.database.sqlite.SQLiteOpenHelper {
	final PaintDatabase owner;

	PaintDatabaseHelper(PaintDatabase owner, Context context_, String databaseName) {
		// Version 13 is compared with the file's stored version to decide whether onUpgrade runs.
		super(context_, databaseName, null, 13);
		this.owner = owner;
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL(String.format("CREATE TABLE %s (" +
				"_commodityID TEXT," +
				"_paintStyle INTEGER," +
				"_startIndex INTEGER," +
				"_endIndex INTEGER," +
				"_thirdIndex TEXT," +
				"_startPrice FLOAT," +
				"_endPrice FLOAT," +
				"_thirdPrice FLOAT," +
				"_color INTEGER," +
				"_checkPainCount INTEGER," +
				"_subLineColor INTEGER," +
				"_subArrayColor1 INTEGER," +
				"_subArrayColor2 INTEGER," +
				"_subArrayColor3 INTEGER," +
				"_subArrayColor4 INTEGER," +
				"_subArrayColor5 INTEGER," +
				"_subArrayColor6 INTEGER," +
				"_lineDate INTEGER" +
		");", new Object[] { "PaintAnlysisTable" }));
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping before onCreate is required because the CREATE statement has no IF NOT EXISTS
		// and would fail on an existing table.
		db.execSQL("DROP TABLE IF EXISTS PaintAnlysisTable");
		onCreate(db);
	}
}
