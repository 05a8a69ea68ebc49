/*
 * Creates and upgrades the SQLite file that TradeDatabase reads, holding two tables with the same
 * columns: timestamp as integer primary key, then type, symbol, date, volume, price, text and
 * pattern.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class TradeDbHelper extends SQLiteOpenHelper {

	public TradeDbHelper(Context context, int version, String DataBase) {
		super(context, DataBase, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both tables are created in one transaction; if either statement fails, the error is
		// printed, setTransactionSuccessful is skipped and endTransaction rolls back both.
		db.beginTransaction();
		try{
			String CREATE_LONG_TABLE = String.format("CREATE TABLE %s (timestamp INTEGER PRIMARY KEY,type TEXT,symbol TEXT DEFAULT 0,date INTEGER DEFAULT 0,volume INTEGER DEFAULT 0,price NUMERIC DEFAULT 0,text TEXT,pattern TEXT);","stockmanageDetails_long");
			String CREATE_SHORT_TABLE = String.format("CREATE TABLE %s (timestamp INTEGER PRIMARY KEY,type TEXT,symbol TEXT DEFAULT 0,date INTEGER DEFAULT 0,volume INTEGER DEFAULT 0,price NUMERIC DEFAULT 0,text TEXT,pattern TEXT);","stockmanageDetails_short");
			db.execSQL(CREATE_LONG_TABLE);
			db.execSQL(CREATE_SHORT_TABLE);
			db.setTransactionSuccessful();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		finally{
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops both tables and rebuilds them, so every stored trade is lost on a version change.
		String DROP_TABLE_LONG = "DROP TABLE IF EXISTS stockmanageDetails_long";
		String DROP_TABLE_SHORT = "DROP TABLE IF EXISTS stockmanageDetails_short";
		
		db.execSQL(DROP_TABLE_LONG);
		db.execSQL(DROP_TABLE_SHORT);
		onCreate(db);
	}
}
