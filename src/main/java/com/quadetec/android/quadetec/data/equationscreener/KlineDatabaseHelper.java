/*
 * Opens the kline SQLite database at version 8 with three tables for the pattern list,
 * per-commodity pattern data and search records, and migrates older schemas step by step to the
 * same layout that onCreate builds.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadetec.android.quadetec.data.format.DataUtils;

/**
 * 管理K線圖型存在SQLite中的資料表
 * 	KLINE(ID(PK), ksn(K線圖型 index), ktitle, ksector)
 *	KLINEDATAS(ID(PK), kdatasn, kcommodity, Ktype, Ksession, Kcost, advtype, data_session)
 *	KLINESearch(ID(PK), ksn, search_date, search_session, search_time, search_toltalcount, search_data_date, search_advtype)
 */
class KlineDatabaseHelper extends SQLiteOpenHelper {

	// 這支App在SQLite產生的DB Version,若DB版本不同則會執行onUpgrade
	public static final int KLINE_DATABASE_VERSION = 8;

	/**
	 * Once the helper is set up, the bundled asset kline.db is passed to
	 * DataUtils.copyAssetDatabase together with this helper.
	 */
	public KlineDatabaseHelper(Context context, String databaseName) {
		super(context, databaseName, null, KLINE_DATABASE_VERSION);
		DataUtils.copyAssetDatabase(context, "kline.db", this);
	}

	/* Create the 3 tables for kline.
	 *
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// These column lists must match the rebuild in onUpgrade, or fresh and migrated databases
		// would differ.
		db.execSQL("CREATE TABLE KLINE(ID INTEGER PRIMARY KEY autoincrement,ksn INTEGER ,ktitle TEXT,ksector TEXT);");
		db.execSQL("CREATE TABLE KLINEDATAS(ID INTEGER PRIMARY KEY autoincrement,kdatasn INTEGER,kcommodity TEXT,Ktype INTEGER,Ksession INTEGER,Kcost FLOAT,advtype INTEGER Default 0,data_session INTEGER );");
		db.execSQL("CREATE TABLE KLINESearch(ID INTEGER PRIMARY KEY autoincrement,ksn INTEGER,search_date INTEGER,search_session INTEGER,search_time TEXT,search_toltalcount INTEGER,search_data_date INTEGER Default 0,search_advtype INTEGER Default 0);");
	}

	/** This callback is triggered when the version number is changed.
	 * @param db : the database.
	 * @param oldVersion : the version of the database on the device.
	 * @param newVersion : the new version.
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {
			
			// Cases fall through: a database at version 5 runs the 5, 6 and 7 steps, while one at
			// 7 only adds data_session. Versions 3 and 4 are rebuilt empty and stop there; any
			// other old version, such as 1 or 2, changes nothing.
			switch (oldVersion) {
				case 3:
				case 4:
					db.execSQL("DROP TABLE IF EXISTS KLINE");
					db.execSQL("DROP TABLE IF EXISTS KLINEDATAS");
					db.execSQL("DROP TABLE IF EXISTS KLINESearch");
					db.execSQL("CREATE TABLE KLINE(ID INTEGER PRIMARY KEY autoincrement,ksn INTEGER ,ktitle TEXT,ksector TEXT);"); 
					db.execSQL("CREATE TABLE KLINEDATAS(ID INTEGER PRIMARY KEY autoincrement,kdatasn INTEGER,kcommodity TEXT,Ktype INTEGER,Ksession INTEGER,Kcost FLOAT,advtype INTEGER Default 0,data_session INTEGER );");
					db.execSQL("CREATE TABLE KLINESearch(ID INTEGER PRIMARY KEY autoincrement,ksn INTEGER,search_date INTEGER,search_session INTEGER,search_time TEXT,search_toltalcount INTEGER,search_data_date INTEGER Default 0,search_advtype INTEGER Default 0);");
					break;
				case 5:
					db.execSQL("ALTER TABLE KLINESearch ADD search_data_date INTEGER Default 0"); 
								
			        // KLINE is rebuilt by copying its four columns into kline2, dropping the old
			        // table and renaming the copy, which leaves exactly the columns onCreate
			        // defines.
			        db.execSQL("CREATE TABLE kline2(ID INTEGER PRIMARY KEY autoincrement,ksn INTEGER ,ktitle TEXT,ksector TEXT);"); 
			        db.execSQL("INSERT INTO kline2 SELECT ID , ksn , ktitle , ksector FROM KLINE");
			        db.execSQL("DROP TABLE KLINE");
			        db.execSQL("ALTER TABLE kline2 RENAME TO KLINE");
			        
			        db.execSQL("ALTER TABLE KLINEDATAS ADD Kcost FLOAT ");
				case 6:
					db.execSQL("ALTER TABLE KLINESearch ADD search_advtype INTEGER Default 0"); 
					db.execSQL("ALTER TABLE KLINEDATAS ADD advtype INTEGER Default 0");
				case 7:
					db.execSQL("ALTER TABLE KLINEDATAS ADD data_session INTEGER ");
				default:
					break;
				
			}
				
		} else {
			// When newVersion is not above oldVersion, all three tables are dropped and recreated,
			// losing their rows.
			db.execSQL("DROP TABLE IF EXISTS KLINE");
			db.execSQL("DROP TABLE IF EXISTS KLINEDATAS");
			db.execSQL("DROP TABLE IF EXISTS KLINESearch");
			onCreate(db);
		}
	}
}
