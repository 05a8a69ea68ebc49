/*
 * Opens a SQLite database at schema version 1 under the caller's name and seeds it from the
 * "BackTestingV2.db" asset through DataUtils.copyAssetDatabase. The tactic and condition tables
 * match the older layout, while Setting gains trading, fee and financing columns, each with a
 * default. An upgrade keeps no data: all tables are dropped and rebuilt.
 */
package com.quadetec.android.quadetec.data.backtest;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadetec.android.quadetec.data.format.DataUtils;

class BackTestingV2Helper extends SQLiteOpenHelper  {	
	
	public BackTestingV2Helper(Context context,String db){
		
		// At version 1 no stored version can be lower, so onUpgrade only runs once this number is
		// raised.
		super(context, db, null, 1);
		
		DataUtils.copyAssetDatabase(context, "BackTestingV2.db", this);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		String create_table_sql="";
		
		create_table_sql= "CREATE TABLE Tactics(id INTEGER PRIMARY KEY," +
				"TacticsName TEXT," +
				"BuyConditionName TEXT," +
				"SellConditionName TEXT," +
				"Commodity TEXT);";
		db.execSQL(create_table_sql);
		
		
		create_table_sql ="CREATE TABLE BuyCondition(" +
				"id INTEGER PRIMARY KEY autoincrement," +
				"BuyID INTEGER," +
				"opid INTEGER," +
				"n INTEGER," +
				"m INTEGER," +
				"v INTEGER," +
				"unit INTEGER," +
				"funcid INTEGER ," +
				"content TEXT );";

		db.execSQL(create_table_sql);
		
		
		create_table_sql ="CREATE TABLE SellCondition(" +
				"id INTEGER PRIMARY KEY autoincrement," +
				"sellID INTEGER," +
				"opid INTEGER," +
				"n INTEGER," +
				"m INTEGER," +
				"v INTEGER," +
				"unit INTEGER," +
				"funcid INTEGER ," +
				"content TEXT );";
		
		db.execSQL(create_table_sql);
		
		// The defaults fill any column an insert leaves out: inserting only id 1 gives
		// CapitalGainsTax 0.3, AdministrationFee 0.1425 and FinancePercent 60. SQLite gives the
		// boolean type name numeric affinity, so Financing stores 1.
		create_table_sql ="CREATE TABLE Setting(" +
				"id INTEGER PRIMARY KEY ," +
				"OrderSetting INTEGER DEFAULT 0," +//買入賣出
				"PriceSetting INTEGER DEFAULT 0," +//成交價
				"RangSetting INTEGER DEFAULT 0," +
				"StartDate INTEGER DEFAULT 0," +
				"endDate INTEGER DEFAULT 0," +
				"period INTEGER DEFAULT 0," +
				"Financing boolean DEFAULT 1," +
				"IncInvestSetting INTEGER DEFAULT 0," +
				"LockInGainSetting INTEGER DEFAULT 0," +
				"StopLossSetting INTEGER DEFAULT 0," +
				"CapitalGainsTax FLOAT DEFAULT 0.3," +
				"AdministrationFee FLOAT DEFAULT 0.1425," +
				"FinancePercent FLOAT DEFAULT 60," +
				"BearishPercent FLOAT DEFAULT 90," +
				"FinancingRates FLOAT DEFAULT 6," +
				"CouponInterestRate FLOAT DEFAULT 2," +
				"FinancialCouponRates FLOAT DEFAULT 0.08);";
		
		db.execSQL(create_table_sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Discards every tactic, condition and setting before onCreate rebuilds the empty schema.
		db.execSQL("DROP TABLE IF EXISTS Tactics");
		db.execSQL("DROP TABLE IF EXISTS BuyCondition");
		db.execSQL("DROP TABLE IF EXISTS SellCondition");
		db.execSQL("DROP TABLE IF EXISTS Setting");
		onCreate(db);
		
	}

}
