/*
 * Opens the sub-chart database holding the subchartformat and subchartgroup tables at schema
 * version 5, passing itself to DataUtils.copyAssetDatabase when constructed. onCreate builds both
 * tables. onUpgrade migrates inside one transaction. From version 3 it shifts high opid values,
 * may rebuild group 0 through SubchartDao, then adds the content column. From version 4 it only
 * adds content, and any other older version drops and recreates both tables, losing their rows.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadetec.android.quadetec.data.format.DataUtils;

class SubChartDbHelper extends SQLiteOpenHelper {
	
	/**
	 * Handed to SQLiteOpenHelper as the schema version; raising it makes onUpgrade run with the
	 * stored version as oldVersion.
	 */
	static int VERSION = 5;
	
	public SubChartDbHelper(Context context, String name) {
		super(context, name, null, VERSION);
		DataUtils.copyAssetDatabase(context, "SubChartDataProvider.db", this);
	} 
		 
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE subchartformat" +
				" (id Integer PRIMARY KEY autoincrement," +
				"formatid Char," +
				"opid Integer," +
				"n Integer," +
				"m Integer," +
				"v Integer," +
				"unit Integer," +
				"funcid Integer," +
				"content TEXT" +
				");");
		db.execSQL("CREATE TABLE subchartgroup" +
				" (groupid Integer PRIMARY KEY ," +
				"subchartgroupname TEXT," +
				"format1 TEXT," +
				"format2 TEXT," +
				"format3 TEXT," +
				"checkformat1 Boolean ," +
				"checkformat2 Boolean ," +
				"checkformat3 Boolean ," +
				"format1charttype Integer ," +
				"format2charttype Integer ," +
				"format3charttype Integer " +
				");");
	}
 
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		boolean isSucClose = true;
		
		if(newVersion > oldVersion){
			db.beginTransaction();
			switch(oldVersion){
			
			case 3:
				// Column 2 is opid, after id and formatid in onCreate's order. Every opid of 71 or
				// more drops by 5, so 75 becomes 70, while lower values stay.
				Cursor cursor = db.rawQuery("select *from subchartformat", null);
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					int n = cursor.getInt(2);
					if(n>=71){
						db.execSQL(" update subchartformat set opid = ? WHERE id = ?", new String[]{(n-5)+"",cursor.getInt(0)+""});
					}
					
					cursor.moveToNext();
				}
				
				// check whether subchart 0 still holds the default format
				int temp = 0;
				cursor.close();
				cursor = db.rawQuery(" select *from subchartformat where formatid = '0to1'", null);
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// Counts only when the format has exactly one row and its opid is 0; temp
					// reaches 2 only if both '0to1' and '0to2' pass.
					if(cursor.getCount() == 1 && cursor.getInt(2) == 0){
						temp ++;
						break;
					}
					cursor.moveToNext();
				}
				cursor.close();
				cursor = db.rawQuery("select *from subchartformat where formatid = '0to2'", null);
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					if(cursor.getCount() == 1 && cursor.getInt(2) == 0){
						temp ++;
						break;
					}
					cursor.moveToNext();
				}
				cursor.close();
				if(temp >= 2){
					// replace subchart group 0 with the new default format
						db.execSQL(" DELETE  FROM subchartgroup WHERE groupid = 0");
						db.execSQL(" DELETE  FROM subchartformat WHERE formatid = \"0to1\"");
						db.execSQL(" DELETE  FROM subchartformat WHERE formatid = \"0to2\"");
						db.execSQL(" DELETE  FROM subchartformat WHERE formatid = \"0to3\"");
						String strs[] = SubchartDao.groupNames;
						// Group 0 gets chart types {0, 1, 0} and checks {1, 1, 0}, with two format
						// lists and null for the third.
						int charttypes[] = new int[3]; 
						charttypes[1] = 1;
						int[] checks = new int[3];
						checks[0] = 1;
						checks[1] = 1;
						SubchartDao.insertSubchartGroup(db, 0, strs, charttypes, checks, SubchartDao.group1Format1, SubchartDao.group1Format2, null);
						

				}
				
				// Case 3 breaks here rather than falling into case 4, so content is added once.
				db.execSQL("ALTER TABLE subchartformat ADD content TEXT ");
				
				break;
				
			case 4:
				db.execSQL("ALTER TABLE subchartformat ADD content TEXT ");
				break;
			default:
				db.execSQL("DROP TABLE IF EXISTS subchartgroup");
				db.execSQL("DROP TABLE IF EXISTS subchartformat");
				onCreate(db);
				// The transaction is then marked successful, so the drop and the create are kept.
				isSucClose = true;
			}
			if(isSucClose){
				db.setTransactionSuccessful();
			}
			db.endTransaction();
		}
	}
	
	
}
