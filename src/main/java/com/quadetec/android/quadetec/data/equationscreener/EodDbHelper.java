/*
 * Opens "eod.db" at schema version 3 for AlertStore, which does all reads and writes through it.
 * onCreate defines the spolight and action tables, and onUpgrade migrates older layouts.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadetec.android.quadetec.data.format.DataUtils;

/**
 * Upgrading from version 2 to 3 adds the alert_tadate field to the action table.
 */

class EodDbHelper extends SQLiteOpenHelper {
	public EodDbHelper(Context context, String databaseName) {
		super(context, databaseName, null, 3);
	DataUtils.copyAssetDatabase(context, "eod.db", this);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String cs = "CREATE TABLE spolight(id INTEGER ,period INTEGER,type INTEGER,count INTEGER,querydate INTEGER,fun INTEGER );";
		db.execSQL(cs);
		cs = "CREATE TABLE action(commodityid TEXT ,period INTEGER,type INTEGER,alertvalue TEXT,querydate INTEGER,fun INTEGER,alert_tadate INTEGER default 0);";
		db.execSQL(cs);
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {

			// There are no breaks, so an upgrade from 1 runs both steps and one from 2 only adds
			// alert_tadate. Existing action rows get fun 0, which is PATTERN's ordinal. spolight
			// is reseeded with 12 ids of types 0 and 1 for fun 0, plus 6 ids of type 0 for fun 1,
			// 30 rows in all.
			switch (oldVersion) {
			case 1:
				String cs = "DROP TABLE IF EXISTS spolight";
				db.execSQL(cs);

				cs = "CREATE TABLE spolight(id INTEGER ,period INTEGER,type INTEGER,count INTEGER,querydate INTEGER,fun INTEGER );";
				db.execSQL(cs);
				cs = "ALTER TABLE action ADD fun INTEGER ";
				db.execSQL(cs);

				cs = "update action set fun = 0";
				db.execSQL(cs);

				for (int i = 0; i < 12; i++) {
					cs = "INSERT INTO spolight ( id , period , type , count , querydate , fun)VALUES (" + i + ",0,0,0,0,0)";
					db.execSQL(cs);
					cs = "INSERT INTO spolight ( id , period , type , count , querydate , fun)VALUES (" + i + ",0,1,0,0,0)";
					db.execSQL(cs);
				}

				for (int i = 0; i < 6; i++) {
					cs = "INSERT INTO spolight ( id , period , type , count , querydate , fun)VALUES (" + i + ",0,0,0,0,1)";
					db.execSQL(cs);
				}
			case 2:
				cs = "ALTER TABLE action ADD alert_tadate INTEGER default 0";
				db.execSQL(cs);
			}
		} else {
			// When the version is not newer, both tables are dropped and recreated empty, and
			// their rows are lost.
			String cs = "DROP TABLE IF EXISTS spolight";
			db.execSQL(cs);
			cs = "DROP TABLE IF EXISTS action";
			db.execSQL(cs);
			this.onCreate(db);
		}
	}
}
