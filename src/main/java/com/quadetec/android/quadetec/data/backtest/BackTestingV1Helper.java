/*
 * Opens a SQLite database at schema version 4 under the name the caller gives and seeds it from
 * the "BackTesting.db" asset through DataUtils.copyAssetDatabase. onCreate builds four tables;
 * BuyCondition and SellCondition share one layout and link to a tactic through BuyID or sellID.
 * onUpgrade migrates older schemas in place through switch fall-through, and in its else branch
 * drops and rebuilds everything.
 */
package com.quadetec.android.quadetec.data.backtest;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadetec.android.quadetec.data.format.DataUtils;

class BackTestingV1Helper extends SQLiteOpenHelper  {	
	
	public BackTestingV1Helper(Context context,String db){
		
		// With version 4, SQLiteOpenHelper calls onUpgrade whenever the stored version is lower.
		super(context, db, null, 4);
		
		DataUtils.copyAssetDatabase(context, "BackTesting.db", this);
		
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
		
		create_table_sql ="CREATE TABLE Setting(" +
				"id INTEGER PRIMARY KEY ," +
				"OrderSetting INTEGER," +
				"PriceSetting INTEGER," +
				"RangSetting INTEGER," +
				"StartDate INTEGER," +
				"endDate INTEGER );";
		
		db.execSQL(create_table_sql);
		
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The normal path for an upgrade, keeping existing rows.
		if(newVersion > oldVersion){
			
			// Cases fall through: an old version of 2 runs the case 2 and case 3 steps, 3 runs
			// only case 3, and any other old version hits default and is left as is.
			switch(oldVersion){
			
				case 2:
					
					// With select *, index 2 is opid, after id and BuyID in creation order; each
					// opid of 71 or more drops by 5, so 73 becomes 68 while 70 stays.
					Cursor cur = db.rawQuery("select * from BuyCondition",null);
					cur.moveToFirst();
					
					while(!cur.isAfterLast())
					{
						int opid = cur.getInt(2);
						if(opid >= 71){
							opid -= 5;
							String[] s4 = {opid+"",cur.getInt(0)+""};
							db.execSQL(" update BuyCondition set opid = ? WHERE id = ?",s4);	
						}
						
						cur.moveToNext();
					
					}
					cur.close();
					
					cur = db.rawQuery("select * from SellCondition",null);
					cur.moveToFirst();
					
					while(!cur.isAfterLast())
					{
						int opid = cur.getInt(2);
						if(opid >= 71){
							opid -= 5;
							String[] s4 = {opid+"",cur.getInt(0)+""};
							db.execSQL(" update SellCondition set opid = ? WHERE id = ?",s4);
						}
						cur.moveToNext();
						
						
					}
					// Adds the three Setting columns that version 4's onCreate already includes.
					db.execSQL("ALTER TABLE Setting ADD COLUMN RangSetting INTEGER ");
					db.execSQL("ALTER TABLE Setting ADD COLUMN StartDate INTEGER");
					db.execSQL("ALTER TABLE Setting ADD COLUMN endDate INTEGER");

					int x;
					// Only rows with ids 0 to 9 get zeros; other Setting rows keep NULL in the new
					// columns.
					for(x=0;x<10;x++)
					{
						db.execSQL(" update Setting set RangSetting = 0 ,StartDate = 0 ,endDate = 0  WHERE id = " + x);
					}
					
					// This closes the SellCondition cursor opened above.
					cur.close();
					
					// fall through: version 2 also needs the content columns
				case 3:
					
					// Adds the content column both condition tables have in onCreate.
					db.execSQL("ALTER TABLE SellCondition ADD content TEXT ");
					db.execSQL("ALTER TABLE BuyCondition ADD content TEXT ");

				
				default:
					break;
			}
			
			 
			
		}else{

		// Drops all four tables and rebuilds an empty schema, so every tactic, condition and
		// setting is lost.
		db.execSQL("DROP TABLE IF EXISTS Tactics");
		db.execSQL("DROP TABLE IF EXISTS BuyCondition");
		db.execSQL("DROP TABLE IF EXISTS SellCondition");
		db.execSQL("DROP TABLE IF EXISTS Setting");
		onCreate(db);
		}
	}
	


}
