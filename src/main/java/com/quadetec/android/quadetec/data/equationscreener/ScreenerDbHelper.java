/*
 * Opens "equationscreener.db" at schema version 6 for ScreenerDatabase. onCreate defines the
 * condition, format and dates tables, and onUpgrade migrates databases from versions 3, 4 and 5.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadetec.android.quadetec.data.format.DataUtils;

class ScreenerDbHelper extends SQLiteOpenHelper {

	final ScreenerDatabase owner;

	public ScreenerDbHelper(ScreenerDatabase _owner, Context context,
			String databaseName) {
		super(context, databaseName, null, 6);
        owner = _owner;
        
        DataUtils.copyAssetDatabase(context, "equationscreener.db", this);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String cs = "CREATE TABLE condition(sn INTEGER PRIMARY KEY,title TEXT,TIME TEXT,sector INTEGER,CODE TEXT,toltalcount INTEGER,datatime INTEGER default 0);";
		db.execSQL(cs);
		
		cs = "CREATE TABLE format(id INTEGER PRIMARY KEY autoincrement,formatsn INTEGER,opid INTEGER,n INTEGER,m INTEGER,v INTEGER,unit INTEGER,funcid INTEGER,content TEXT);";
		db.execSQL(cs);
		
		cs = "CREATE TABLE dates(id INTEGER PRIMARY KEY autoincrement,datasn INTEGER,commodity TEXT,cost FLOAT);";
		db.execSQL(cs);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String cs = null;
		String css;
		Cursor c;
		// Version 3 gets a data clean-up plus the cost and datatime columns, version 4 only those
		// columns, and version 5 nothing; all three then add the content column below. Any other
		// old version returns with the schema untouched.
		if (newVersion > oldVersion) {
			switch (oldVersion) {
			case 3:
				//清空舊有的TAG資料庫
				cs = "DROP TABLE IF EXISTS  tagOPINFO ";
				db.execSQL(cs);
				
				//spec '－’ to '-','5KD_K9' to 'D5KD_K9'
				c = db.rawQuery("select *from condition", null);
				c.moveToFirst();
				while (!c.isAfterLast()) {
					// By onCreate's column order, column 4 is CODE and column 0 is sn.
					String code = c.getString(4);
					if (code.contains("－"))
						code = code.replaceAll("－", "-");
					if (code.contains("5KD_K9"))
						code = code.replaceAll("5KD_K9", "D5KD_K9");
					css = " update condition set CODE = ? WHERE sn = ?";
					db.execSQL(css, new String[] { code,  c.getInt(0) + "" });
					c.moveToNext();
				}
				
				c.close();
				
				//shift the 'opid' >= 71 down by 5 on table format
				c = db.rawQuery("select *from format", null);
				// This cursor replaces the condition cursor, which is closed first.
				c.moveToFirst();
				while (!c.isAfterLast()) {
					int opid = c.getInt(2);
					// For example, opid 75 becomes 70, while 70 stays as it is.
					if (opid >= 71) {
						opid -= 5;
						css = " update format set opid = ? WHERE id = ?";
						db.execSQL(css, new String[] { opid + "", c.getInt(0) + "" });
					}
					c.moveToNext();
				}
				c.close();
				
				//add the cost and datatime columns
				cs = "ALTER TABLE dates ADD cost FLOAT ";
				db.execSQL(cs);
				cs = "ALTER TABLE condition ADD datatime FLOAT default 0";
				db.execSQL(cs);
				
				break;
			case 4:
				cs = "ALTER TABLE dates ADD cost FLOAT ";
				db.execSQL(cs);
				cs = "ALTER TABLE condition ADD datatime FLOAT default 0";
				db.execSQL(cs);
				break;
			case 5:
				break;
			default:
				return;
			}
			// Last step shared by versions 3, 4 and 5, so the format table gains content once per
			// upgrade.
			cs = "ALTER TABLE format ADD content TEXT ";
			db.execSQL(cs);
		}
	}
	
}
