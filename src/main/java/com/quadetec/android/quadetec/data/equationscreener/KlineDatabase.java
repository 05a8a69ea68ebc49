/*
 * Wraps the SQLite file kline.db for screener records: KLINEDATAS rows keyed by data source, type
 * and session, and KLINESearch rows describing a search. Writes go through beginTransaction,
 * insertRow and endTransaction in that order, sharing the database field. Queries return cursors
 * ordered by ID, which the caller must close.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class KlineDatabase {

	/**
	 * Static, so each new KlineDatabase replaces the helper used by all instances.
	 */
	private static KlineDatabaseHelper dbHelper = null;
	/**
	 * Set by beginTransaction; insertRow and endTransaction need it set first.
	 */
	SQLiteDatabase database;
	public KlineDatabase(Context context) {
		dbHelper = new KlineDatabaseHelper(context, "kline.db");
	}
	public Cursor queryTable(String table,String where){
		Cursor c = dbHelper.getReadableDatabase().query(table, null, where, null, null, null, "ID");
		return c;
	}
	public void beginTransaction(){
		database = dbHelper.getWritableDatabase();
		database.beginTransaction();
	}
	public void insertRow(String table,ContentValues sqlRow){
		try{
			// A failed insert is printed and skipped, so the transaction still commits the other
			// rows.
			database.insertOrThrow(table, null, sqlRow);	
		}catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public void endTransaction(){
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	public void clearTable(String tableName){
		dbHelper.getWritableDatabase().delete(tableName, null, null);
	}
	public Cursor queryKlines(){
		return dbHelper.getReadableDatabase().query("KLINE", null, null, null, null, null, "ID");
	}
	/**
	 * Replaces every KLINEDATAS row with these three keys. The delete runs outside the
	 * transaction, then one row per commodity is inserted with Kcost 0.
	 */
	public void saveCommodities(int datasruc,int ktype,int ksession,List receiveCommodities){
		dbHelper.getWritableDatabase().delete("KLINEDATAS", "kdatasn = "+datasruc+" and Ktype = "+ktype+" and Ksession = "+ksession, null);
		beginTransaction();
		for(int eCm=0;eCm<receiveCommodities.size();eCm++){
			ContentValues sqlRow = new ContentValues();
			sqlRow.put("kdatasn", datasruc);
			sqlRow.put("kcommodity", (String)receiveCommodities.get(eCm));
			sqlRow.put("Kcost", 0);
			sqlRow.put("Ktype", ktype);
			sqlRow.put("Ksession", ksession);
			insertRow("KLINEDATAS", sqlRow);
		}
		endTransaction();
	}
	/**
	 * Same replacement as saveCommodities, but each row takes its name, score and rank from an
	 * eq_paser.resultitem and sets advtype 0.
	 */
	public void saveResultItems(int datasruc,int ktype,int ksession,List resultItems){
		dbHelper.getWritableDatabase().delete("KLINEDATAS", "kdatasn = "+datasruc+" and Ktype = "+ktype+" and Ksession = "+ksession, null);
		beginTransaction();
		for(int eCm=0;eCm<resultItems.size();eCm++){
			eq_paser.resultitem item = (eq_paser.resultitem)resultItems.get(eCm);
			ContentValues sqlRow = new ContentValues();
			sqlRow.put("kdatasn", datasruc);
			sqlRow.put("kcommodity", item.getName());
			sqlRow.put("Kcost", item.getScore());
			sqlRow.put("Ktype", ktype);
			sqlRow.put("Ksession", ksession);
			sqlRow.put("advtype", 0);
			sqlRow.put("data_session", item.getRank());
			insertRow("KLINEDATAS", sqlRow);
		}
		endTransaction();
	}
	public void saveSearch(int ksn,int date,int session ,String time ,int total_data,int data_date){
		boolean isOld = false;
		String whereClause = "ksn =  "+ksn+" and search_date = "+date+" and search_session = "+session;
		Cursor c = queryTable("KLINESearch", whereClause);
		c.moveToFirst();
			// A row counts as existing only when columns 1, 2 and 3 hold ksn, date and session, so
			// the table's column order must match.
			while(!c.isAfterLast()){
				if(
					c.getInt(1)==ksn&&
					c.getInt(2)==date&&
					c.getInt(3)==session)
				{
					isOld = true;
					break;
				}
				c.moveToNext();
			}
		c.close();
		if(isOld){
			// Updates the existing row one field per statement. Only time is passed as a bound
			// argument; the numbers are joined into the SQL text.
			dbHelper.getWritableDatabase().execSQL(" update KLINESearch set search_time = ? WHERE "+whereClause, new Object[]{time});
			dbHelper.getWritableDatabase().execSQL(" update KLINESearch set search_toltalcount = "+total_data+" WHERE "+whereClause);
			dbHelper.getWritableDatabase().execSQL(" update KLINESearch set search_data_date = "+data_date+" WHERE "+whereClause);
			dbHelper.getWritableDatabase().execSQL(" update KLINESearch set search_advtype = "+0+" WHERE "+whereClause);
		}else{
			ContentValues sqlRow = new ContentValues();
			sqlRow.put("ksn", ksn);
			sqlRow.put("search_date", date);
			sqlRow.put("search_session", session);
			sqlRow.put("search_time", time);
			sqlRow.put("search_toltalcount", total_data);
			sqlRow.put("search_data_date", data_date);
			sqlRow.put("search_advtype", 0);
			beginTransaction();
			insertRow("KLINESearch", sqlRow);
			endTransaction();
		}
	}
}
