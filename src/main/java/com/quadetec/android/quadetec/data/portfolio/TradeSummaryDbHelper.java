/*
 * Creates and versions the database file named by the caller, which holds two summary tables with
 * the same six columns.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class TradeSummaryDbHelper extends SQLiteOpenHelper {

	public TradeSummaryDbHelper(Context ctx, int version, String name) {
		super(ctx, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	      /** 
         * beginTransaction() 方法，只是开启数据库事务，而开启数据库事务之后并不会立即提交事务， 
         */  
        db.beginTransaction();
        try {
			// Both creates run in one transaction, so afterwards either both tables exist or
			// neither does.
			db.execSQL(String.format(
					"CREATE TABLE %s (symbol TEXT DEFAULT 0,unrealizedVolume INTEGER DEFAULT 0,unrealizedCost NUMERIC DEFAULT 0,realizedVolume INTEGER DEFAULT 0,realizedCost NUMERIC DEFAULT 0,realizedSellPrice NUMERIC DEFAULT 0);",
					"stockmanageSUM_long"));
			db.execSQL(String.format(
					"CREATE TABLE %s (symbol TEXT DEFAULT 0,unrealizedVolume INTEGER DEFAULT 0,unrealizedCost NUMERIC DEFAULT 0,realizedVolume INTEGER DEFAULT 0,realizedCost NUMERIC DEFAULT 0,realizedSellPrice NUMERIC DEFAULT 0);",
					"stockmanageSUM_short"));
        	/** 
             * 只有调用了setTransactionSuccessful() 方法，前面的sql语句执行才有效，也就是说， 
             * 如果中途出现异常的话，只要不调用setTransactionSuccessful()方法， sql语句操作都会回滚 
             */  
			db.setTransactionSuccessful();
			}catch (Exception e) {
				// The exception is printed and not rethrown, so onCreate returns normally even if
				// no table was created.
				e.printStackTrace();
			}
		finally {
			/** 
             * 结束事务操作 
             */  
			db.endTransaction();
		}
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs on any upward version change: both tables are dropped with all their rows, then
		// onCreate rebuilds them empty.
		db.execSQL("DROP TABLE IF EXISTS stockmanageSUM_long");
		db.execSQL("DROP TABLE IF EXISTS stockmanageSUM_short");
		onCreate(db);		
	}
}
