/*
 * Creates the WHDATA history table at schema version 2. On any version change it drops and
 * recreates the table, so stored history is lost on upgrade.
 */
package com.quadetec.android.quadetec.data.warrant;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class WarrantHistoryDbHelper extends SQLiteOpenHelper {

	WarrantHistoryDbHelper(Context context, String name) {
		super(context, name, null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// ID auto-increments. The other columns hold the security number, the date, and the
		// volatility and volume values.
		String create_table = "CREATE TABLE WHDATA(ID INTEGER PRIMARY KEY autoincrement,SECURITY_NUM INTEGER ,date INTEGER ,HV30 NUMERIC ,HV60 NUMERIC ,HV90 NUMERIC ,HV120 NUMERIC ,IV NUMERIC ,SIV NUMERIC ,BIV NUMERIC ,OUTVOL NUMERIC );";
		db.execSQL(create_table);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS WHDATA");
		onCreate(db);
	}
}
