/*
 * Creates and migrates the SQLite schema behind the candlestick screener, now at schema version 8,
 * with five tables keyed by Csn. The constructor hands version 8 to SQLiteOpenHelper and then
 * passes itself to DataUtils.copyAssetDatabase. onCreate builds the latest schema directly.
 * onUpgrade walks an older database forward through switch cases that fall through, so it applies
 * each later step in turn. Its else branch drops all five tables and rebuilds them, which loses
 * their rows.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadetec.android.quadetec.data.format.DataUtils;

class CandlestickDbHelper extends SQLiteOpenHelper {
	public CandlestickDbHelper(Context context, String dbName)	{
		// When this version number is raised, SQLiteOpenHelper calls onUpgrade on an existing
		// database with the stored number as oldVersion.
		super(context,dbName,null,8);
		DataUtils.copyAssetDatabase(context, "CandlestickDataProvider.db", this);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// This column list must match Candlestick_new in case 5, so that fresh and upgraded
		// databases end up with the same Candlestick layout; the flat-trend columns default to 3,
		// 5 and 10.
		db.execSQL("CREATE TABLE Candlestick(ID INTEGER PRIMARY KEY autoincrement,Csn INTEGER,CNAME TEXT,D_updown FLOAT,W_updown FLOAT,M_updown FLOAT, CSECTOR TEXT,setting_trendline INTEGER ,Up_trend INTEGER ,Down_trend INTEGER ,Flat_trend INTEGER ,Msg Text ,Flat_trend_day INTEGER DEFAULT 3 ,Flat_trend_week INTEGER DEFAULT 5 ,Flat_trend_month INTEGER DEFAULT 10 );");
		
		db.execSQL("CREATE TABLE CandlestickResult(ID INTEGER PRIMARY KEY autoincrement,Csn INTEGER,Ccommodity TEXT ,Ctype INTEGER,Csessiontype INTEGER,Ccost Float,advtype INTEGER Default 0,data_session INTEGER );");
		
		db.execSQL("CREATE TABLE CandlestickItem(ID INTEGER PRIMARY KEY autoincrement,Csn INTEGER,type INTEGER,High FLOAT,LOW FLOAT,OPEN FLOAT,CLOSE FLOAT, empty INTEGER );");
		
		db.execSQL("CREATE TABLE Candlesticksearch(ID INTEGER PRIMARY KEY autoincrement,Csn INTEGER,search_date INTEGER ,search_sessiontype INTEGER,search_TIME TEXT,search_TOLTTALCOUNT  INTEGER,search_data_date  INTEGER Default 0,search_advtype INTEGER Default 0);");
		
		db.execSQL("CREATE TABLE CandlestickSetting(ID INTEGER PRIMARY KEY autoincrement,Csn INTEGER,type INTEGER,setting_updown INTEGER ,setting_redBlack INTEGER ,setting_top INTEGER ,setting_body INTEGER ,setting_bottom INTEGER );");
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion>oldVersion) {
			
			// each step falls through to the later ones
			switch (oldVersion) {

			case 1:// 版本1到版本2,僅新增setting_trendline欄位
				db.execSQL("ALTER TABLE Candlestick ADD setting_trendline INTEGER");
				// Sets -1 for Csn 0 to 11 and 100 to 111; for example, i = 11 touches Csn 11 and
				// Csn 111.
				for (int i = 0; i < 12; i++) {
					db.execSQL("update Candlestick set setting_trendline = -1  where Csn = "+i);
					db.execSQL("update Candlestick set setting_trendline = -1  where Csn = "+(i+100));
				}
				
			case 2:
				db.execSQL("ALTER TABLE Candlestick ADD Up_trend INTEGER");
				db.execSQL("ALTER TABLE Candlestick ADD Down_trend INTEGER");
				db.execSQL("ALTER TABLE Candlestick ADD Flat_trend INTEGER");
				db.execSQL("ALTER TABLE Candlestick ADD Msg TEXT");
				db.execSQL("ALTER TABLE CandlestickResult ADD Csessiontype INTEGER");
				// Rows that existed before this step get session type 0 instead of NULL.
				db.execSQL("update CandlestickResult set Csessiontype = 0 ");
			case 3:
				db.execSQL("CREATE TABLE CandlestickSetting(ID INTEGER PRIMARY KEY autoincrement,Csn INTEGER,type INTEGER,setting_updown INTEGER ,setting_redBlack INTEGER ,setting_top INTEGER ,setting_body INTEGER ,setting_bottom INTEGER );");
			case 4:
				db.execSQL("ALTER TABLE Candlestick ADD Flat_trend_day INTEGER  DEFAULT 3");
				db.execSQL("ALTER TABLE Candlestick ADD Flat_trend_week INTEGER DEFAULT 5");
				db.execSQL("ALTER TABLE Candlestick ADD Flat_trend_month INTEGER  DEFAULT 10");
			case 5:
				// Dropping Candlesticksearch discards every saved search row before the table is
				// recreated.
				db.execSQL("DROP TABLE IF EXISTS Candlesticksearch");
				db.execSQL("CREATE TABLE Candlesticksearch(ID INTEGER PRIMARY KEY autoincrement,Csn INTEGER,search_date INTEGER ,search_sessiontype INTEGER,search_TIME TEXT,search_TOLTTALCOUNT  INTEGER,search_data_date  INTEGER Default 0);");
				// rebuild Candlestick with the full column set
				db.execSQL("CREATE TABLE Candlestick_new(ID INTEGER PRIMARY KEY autoincrement,Csn INTEGER,CNAME TEXT,D_updown FLOAT,W_updown FLOAT,M_updown FLOAT, CSECTOR TEXT,setting_trendline INTEGER ,Up_trend INTEGER ,Down_trend INTEGER ,Flat_trend INTEGER ,Msg Text ,Flat_trend_day INTEGER DEFAULT 3 ,Flat_trend_week INTEGER DEFAULT 5 ,Flat_trend_month INTEGER DEFAULT 10 );");
				// The SELECT names each column in the new table's order, so the copy lines up no
				// matter in which order the earlier ALTERs appended them.
				db.execSQL("INSERT INTO Candlestick_new SELECT ID , Csn , CNAME , D_updown , W_updown , M_updown , CSECTOR , setting_trendline , Up_trend  , Down_trend  ,Flat_trend , Msg  ,Flat_trend_day , Flat_trend_week , Flat_trend_month FROM Candlestick");
				db.execSQL("DROP TABLE Candlestick");
				db.execSQL("ALTER TABLE Candlestick_new RENAME TO Candlestick");
				// Step 5 recreates Candlesticksearch without search_advtype; the case 6 ADD
				// supplies that column.
				db.execSQL("ALTER TABLE CandlestickResult ADD Ccost FLOAT ");
			case 6:
				db.execSQL("ALTER TABLE Candlesticksearch ADD search_advtype INTEGER Default 0");
				db.execSQL("ALTER TABLE CandlestickResult ADD advtype INTEGER Default 0");
			case 7:
				db.execSQL("ALTER TABLE CandlestickResult ADD data_session INTEGER ");
				
			default:
				
				break;
			}
		}else{
			// This path keeps no data; onCreate below recreates every table empty at the current
			// schema.
			db.execSQL("DROP TABLE IF EXISTS Candlestick");
			db.execSQL("DROP TABLE IF EXISTS CandlestickItem");
			db.execSQL("DROP TABLE IF EXISTS CandlestickResult");
			db.execSQL("DROP TABLE IF EXISTS Candlesticksearch");
			db.execSQL("DROP TABLE IF EXISTS CandlestickSetting");
			onCreate(db);
		}
	}
	
}
