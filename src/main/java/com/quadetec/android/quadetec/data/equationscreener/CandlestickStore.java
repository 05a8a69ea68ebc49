/*
 * Reads and writes candlestick screener rows keyed by Csn through one static CandlestickDbHelper,
 * which the first constructed instance creates from the application context. Each method gets a
 * readable or writable database from that helper on every call. Bulk inserts use beginTransaction,
 * insertRow and commitTransaction in that order, and all three share the instance's database
 * field. The query methods return open Cursors sorted by ID, and the caller has to close them.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class CandlestickStore  {

	/**
	 * Only beginTransaction assigns this field; insertRow and commitTransaction dereference it, so
	 * on a new instance they need beginTransaction first.
	 */
	SQLiteDatabase database;

	/**
	 * Static, so every instance shares the one helper created by the first instance.
	 */
	private static CandlestickDbHelper dbHelper=null;

	public CandlestickStore(Context context)	{
		// The application context lets the static helper outlive whatever context created the
		// first store.
		if (dbHelper==null) {
			dbHelper=new CandlestickDbHelper(context.getApplicationContext(),"CandlestickDataProvider.db");
		}
	}

	public void beginTransaction()	{
		database=dbHelper.getWritableDatabase();
		database.beginTransaction();
	}
	public void insertRow(String table_name,ContentValues contentValues)	{
		try{
			// A failed insert is caught and printed, so that row is skipped while the surrounding
			// transaction goes on and still commits.
			database.insertOrThrow(table_name, null, contentValues);
		} catch (SQLException e)	{
			e.printStackTrace();
		}
	}
	public void commitTransaction() {
		database.setTransactionSuccessful();
		// endTransaction commits only because setTransactionSuccessful ran first; without it the
		// transaction would roll back.
		database.endTransaction();
	}
	/**
	 * The condition is a raw SQL WHERE clause with no arguments; passing null deletes every row in
	 * the table.
	 */
	public void deleteRows(String table_name,String condition) {
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		db.delete(table_name, condition, null);
	}
	public Cursor queryResults (int csn)	{
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		String strcsn= String.valueOf(csn);
		String condition="Csn = "+strcsn;
		String[] columns=null;
		String groupBy=null;
		String having=null;
		String orderBy="ID";
		return db.query("CandlestickResult", columns, condition, null, groupBy, having, orderBy);
	}
	public Cursor queryCandlestick (int csn)	{
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		String strcsn= String.valueOf(csn);
		String condition="Csn = "+strcsn;
		String[] columns=null;
		String groupBy=null;
		String having=null;
		String orderBy="ID";
		return db.query("Candlestick", columns, condition, null, groupBy, having, orderBy);
	}
	
	/**
	 * The condition is inserted as raw SQL, and null returns every row; the table must have an ID
	 * column because results are ordered by it.
	 */
	public Cursor queryTable (String table_name,String condition)	{
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		String[] columns=null;
		String groupBy=null;
		String having=null;
		String orderBy="ID";
		return db.query(table_name, columns, condition, null, groupBy, having, orderBy);
	}
	
	public Cursor queryItems (int csn)	{
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		String strCsn=String.valueOf(csn);
		String condition="Csn = "+strCsn;
		String[] columns=null;
		String groupBy=null;
		String having=null;
		String orderBy="ID";
		return db.query("CandlestickItem", columns, condition, null, groupBy, having, orderBy);
	}

	public void deleteSettings(int csn, int type) {
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		db.delete("CandlestickSetting", "Csn = ? and type = ?",
				new String[] { String.valueOf(csn), String.valueOf(type) });
	}

	public void deleteItems(int csn, int type) {
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		String string_csn =String.valueOf(csn);
		String string_type =String.valueOf(type);
		
		// For csn 5 and type 2 this builds "Csn =  5 and type = 2".
		db.delete("CandlestickItem", "Csn = " +" " + string_csn +" and type = "+ string_type, null);
	}

	public void updateName(int csn, String cname) {
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		db.execSQL(" update Candlestick set CNAME = ? WHERE Csn = ?" , new String[]{ cname,String.valueOf(csn)});
		
	}

	/**
	 * updown needs at least three entries: index 0 goes to D_updown, 1 to W_updown and 2 to
	 * M_updown.
	 */
	public void updateUpDown(int csn, float[] updown) {
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		db.execSQL(" update Candlestick set D_updown = ? ,W_updown = ? ,M_updown = ?  WHERE Csn = ?" , new String[]{String.valueOf(updown[0]),String.valueOf(updown[1]),String.valueOf(updown[2]),String.valueOf(csn)});
			
	}

	/**
	 * settings indexes map as 0 top, 1 body, 2 redBlack, 3 bottom, 4 updown, the same mapping
	 * updateSetting uses; rows that do not exist are not created.
	 */
	public void updateSettings(int csn, int type, int[] settings) {
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		db.execSQL(" update CandlestickSetting set setting_top = ? ,setting_body = ? ,setting_redBlack = ? ,setting_bottom = ? ,setting_updown = ?  WHERE ( Csn = ? and type = ? )" , new String[]{ String.valueOf(settings[0])  , String.valueOf(settings[1])  , String.valueOf(settings[2])   , String.valueOf(settings[3])  , String.valueOf(settings[4]) , String.valueOf(csn), String.valueOf(type)});
		
	}
	public void updateSetting(int csn, int type, int setting_index,
			int setting_value) {
		
		ContentValues contentValues=new ContentValues();
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		
		// An index outside 0 to 4 leaves contentValues empty, and SQLiteDatabase.update throws
		// IllegalArgumentException for empty values.
		switch (setting_index) {
		case 0:
			contentValues.put("setting_top",setting_value);
			break;
		case 1:
			contentValues.put("setting_body",setting_value);
			break;
		case 2:
			contentValues.put("setting_redBlack",setting_value);
			break;	
		case 3:
			contentValues.put("setting_bottom",setting_value);
			break;	
		case 4:
			contentValues.put("setting_updown",setting_value);
			break;	
		default:
			break;
		}
		
		String whereClause = "Csn = " + csn + " and " + "type = " + type;
		db.update("CandlestickSetting", contentValues, whereClause, null);
		
	}
	/**
	 * Deletes the results for this (Csn, Ctype, Csessiontype) and then inserts the new list in one
	 * transaction; the item name goes to Ccommodity, the score to Ccost and the rank to
	 * data_session.
	 */
	public void replaceResults(int csn, int ctype,int csessiontype, List results) {
		String whereClause = "Csn =  " + csn + " and " + "Ctype = " + ctype +" and Csessiontype = "+csessiontype ;
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		// This delete runs before beginTransaction, so it takes effect on its own and not as part
		// of the insert transaction.
		db.delete("CandlestickResult", whereClause, null);
		
		beginTransaction();
		int resultCount=results.size();
		
		for (int i=0;i<resultCount;i++) {
		
			// Each list element must be an eq_paser.resultitem, or the cast throws
			// ClassCastException.
			eq_paser.resultitem item =(eq_paser.resultitem) results.get(i);
			
			ContentValues contentValues=new ContentValues();
			contentValues.put("Csn", csn);
			contentValues.put("Ccommodity", item.getName());
			contentValues.put("Ccost", item.getScore());
			contentValues.put("Ctype", ctype);
			contentValues.put("Csessiontype", csessiontype);
			contentValues.put("advtype", 0);
			contentValues.put("data_session", item.getRank());			
			insertRow("CandlestickResult", contentValues);				
		}
		
		commitTransaction();
	}

	/**
	 * Upserts one search record keyed by Csn, search_date and search_sessiontype: an existing row
	 * gets four UPDATEs, otherwise one row is inserted; in both cases search_advtype ends at 0.
	 */
	public void saveSearch(int csn,int search_date,int search_session,String time,int totalCount,int data_date) {
		String whereClause="Csn =  " + csn + " and " + "search_date = " + search_date +" and search_sessiontype = "+ search_session;
	    Cursor c=queryTable("Candlesticksearch", whereClause);
	    // The cursor is only needed for its row count, so it is closed right away.
	    boolean exist=c.getCount()>0;
	    c.close();
			
		if(exist){
		   SQLiteDatabase db=dbHelper.getWritableDatabase();     
		   // time is bound as an argument; the numeric values in the following statements are
		   // concatenated into the SQL.
		   db.execSQL( " update Candlesticksearch set search_TIME = ? WHERE " + whereClause, new Object[]{ time });
		   db.execSQL( " update Candlesticksearch set search_TOLTTALCOUNT = "+ totalCount + " WHERE " + whereClause);
		   db.execSQL( " update Candlesticksearch set search_data_date = "+ data_date + " WHERE " + whereClause);
		   db.execSQL( " update Candlesticksearch set search_advtype = 0 WHERE " + whereClause);
		}else{
			
			beginTransaction();
			
			ContentValues contentValues=new ContentValues();
			contentValues.put("Csn", csn);
			contentValues.put("search_date", search_date);
			contentValues.put("search_sessiontype", search_session);	
			contentValues.put("search_TIME", time);		
			contentValues.put("search_TOLTTALCOUNT", totalCount);	
			contentValues.put("search_data_date", data_date);
			contentValues.put("search_advtype", 0);
			insertRow("Candlesticksearch", contentValues);				
			
			commitTransaction();
			
		}   
		
	}

	public void updateTrendline(int csn, int trendline) {
		SQLiteDatabase db=dbHelper.getWritableDatabase();				
		db.execSQL(" update Candlestick set setting_trendline = ? WHERE Csn = ?" , new String[]{ String.valueOf(trendline) , String.valueOf(csn)});
				   
	}

	/**
	 * type 0 updates Up_trend, 1 updates Down_trend and 2 updates Flat_trend; any other type
	 * writes nothing.
	 */
	public void updateTrend(int csn, int type, int trend) {
		    int trend_up = 0;
		    int trend_down = 1;
		    int trend_flat = 2;
			SQLiteDatabase db=dbHelper.getWritableDatabase();
			if (type == trend_up) {
				db.execSQL(" update Candlestick set Up_trend = ? WHERE Csn = ?" , new String[]{ String.valueOf(trend),String.valueOf(csn)});
			}else if (type == trend_down) {
				db.execSQL(" update Candlestick set Down_trend = ? WHERE Csn = ?" , new String[]{ String.valueOf(trend),String.valueOf(csn)});				
			}else if (type == trend_flat) {
				db.execSQL(" update Candlestick set Flat_trend = ? WHERE Csn = ?" , new String[]{ String.valueOf(trend),String.valueOf(csn)});			
			}
	}

	public void updateMsg(int csn, String message) {
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		// The message is bound as an argument, while csn is concatenated into the WHERE clause.
		db.execSQL( " update Candlestick set Msg = ? WHERE Csn = " + csn, new Object[]{ message });
	}


	/**
	 * period 0 writes Flat_trend_day, 1 writes Flat_trend_week and 2 writes Flat_trend_month; any
	 * other period is ignored.
	 */
	public void updateFlatTrend(int csn, int period, int flattrend) {
		
				int period_day = 0;
			    int period_week = 1;
			    int period_month = 2;
				SQLiteDatabase db=dbHelper.getWritableDatabase();
				if (period == period_day) {
					db.execSQL(" update Candlestick set Flat_trend_day = ? WHERE Csn = ?" , new String[]{ String.valueOf(flattrend),String.valueOf(csn)});
				}else if (period == period_week) {
					db.execSQL(" update Candlestick set Flat_trend_week = ? WHERE Csn = ?" , new String[]{ String.valueOf(flattrend),String.valueOf(csn)});				
				}else if (period == period_month) {
					db.execSQL(" update Candlestick set Flat_trend_month = ? WHERE Csn = ?" , new String[]{ String.valueOf(flattrend),String.valueOf(csn)});			
				}
	
	
	}

}
