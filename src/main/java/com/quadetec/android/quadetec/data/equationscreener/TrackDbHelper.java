/*
 * Creates the track table that TrackManager reads and writes, at version 2; a version-1 database
 * gains the session column on upgrade.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class TrackDbHelper extends SQLiteOpenHelper {
	
	final TrackDb owner;
	
	public TrackDbHelper(TrackDb owner, Context context, String name) {
		super(context, name, null, 2);
		this.owner = owner;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// TrackManager reads columns by position: 2 type, 3 datetype, 4 time, 5 Commodity, 6 Cost,
		// 7 Last, 8 high, 9 low, 10 session. New columns must go at the end.
		db.execSQL("CREATE TABLE track" +
				"(ID INTEGER PRIMARY KEY autoincrement," +
				"sn INTEGER," +					// key
				"type INTEGER," +				// select type
				"datetype INTEGER," + 
				"time TEXT," +
				"Commodity TEXT," +
				"Cost FLOAT," +
				"Last FLOAT," +
				"high INTEGER," + 
				"low INTEGER," +
				"session INTEGER" +
				")");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(newVersion > oldVersion){
			switch(oldVersion){
			
			case 1:
				db.execSQL("ALTER TABLE track ADD session INTEGER");
			default:
				break;
			
			}
		}else{
			// Reached only when called without a higher newVersion; all existing rows are lost.
			db.execSQL("DROP TABLE IF EXISTS track");
			onCreate(db);
		}
	}
	
	
}
