/*
 * Creates and versions the SQLite file that caches bars, at schema version 3. A new file gets
 * three tables keyed by date alone (daily, weekly, monthly) and two intraday tables, five_min and
 * one_min, keyed by date and time together. An upgrade from version 2 only adds one_min, and
 * onUpgrade leaves any other older version unchanged.
 */
package com.quadetec.android.quadetec.data.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Provides methods for version management of the quote cache database.
 */
class QuoteDbHelper extends SQLiteOpenHelper
{
	QuoteDbHelper(Context context, String databaseName, boolean nonTradeEdition)
	{
		// SQLiteOpenHelper opens the file lazily and compares version 3 with the stored version on
		// first access, then calls onCreate for a new file or onUpgrade for an older one.
		super(context, databaseName, null, 3);
		File file = context.getDatabasePath(databaseName);
		if (!nonTradeEdition && !file.exists())
		{
			String oldName = databaseName.replace(':', '+');
		}
	}
	
	private QuoteDbHelper(Context context, String databaseName, String oldName, boolean nonTradeEdition)
	{
		super(context, oldName, null, 3);
		File oldFile = new File(oldName);
		if (!nonTradeEdition && !oldFile.exists())
		{
			String newName = databaseName.replace(':', '+');
		}
	}

    @Override
	public void onCreate(SQLiteDatabase db)
	{
		// The three period tables share one layout, and because date alone is the key each table
		// holds at most one row per date.
		String sql = String.format(
	            "CREATE TABLE %s (date INTEGER PRIMARY KEY,open NUMERIC,high NUMERIC,low NUMERIC,close NUMERIC,volume NUMERIC);",
	            "daily");
        db.execSQL(sql);
		sql = String.format(
	            "CREATE TABLE %s (date INTEGER PRIMARY KEY,open NUMERIC,high NUMERIC,low NUMERIC,close NUMERIC,volume NUMERIC);",
	            "weekly");
        db.execSQL(sql);
		sql = String.format(
	            "CREATE TABLE %s (date INTEGER PRIMARY KEY,open NUMERIC,high NUMERIC,low NUMERIC,close NUMERIC,volume NUMERIC);",
	            "monthly");
        db.execSQL(sql);
        // Intraday tables need date and time together as the key, because one day holds many bars.
        db.execSQL("CREATE TABLE five_min (date INTEGER,time INTEGER,open NUMERIC,high NUMERIC,low NUMERIC,close NUMERIC,volume NUMERIC,CONSTRAINT _id PRIMARY KEY (date,time));");
        db.execSQL("CREATE TABLE one_min (date INTEGER,time INTEGER,open NUMERIC,high NUMERIC,low NUMERIC,close NUMERIC,volume NUMERIC,CONSTRAINT _id PRIMARY KEY (date,time));");
	}

    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		switch (oldVersion)
		{
		case 2:
	        db.execSQL("CREATE TABLE one_min (date INTEGER,time INTEGER,open NUMERIC,high NUMERIC,low NUMERIC,close NUMERIC,volume NUMERIC,CONSTRAINT _id PRIMARY KEY (date,time));");
			break;
		}
	}
}
