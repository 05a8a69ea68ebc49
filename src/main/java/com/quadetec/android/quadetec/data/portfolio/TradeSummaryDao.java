/*
 * SQLite access for per-symbol position summaries, kept in a long table when side is 0 and a short
 * table when side is 1. Most methods choose the table from side, open a database from the helper,
 * run one statement and close it. The db field is shared: insertSummary writes through it without
 * opening it, so beginBatch must come first and endBatch after to commit and close.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.util.Log;

import com.quadetec.android.quadetec.data.format.Formatter;

import java.util.ArrayList;
import java.util.List;

class TradeSummaryDao {
	/**
	 * Set by whichever method last opened a database and reset to null after close; only the batch
	 * pair leaves it open between calls.
	 */
	private SQLiteDatabase db; 
    private final TradeSummaryDbHelper dbHelper;  
    /**
     * Reassigned from side on each call. With a side other than 0 or 1 it keeps its last value,
     * which is null before the first call.
     */
    private String tableName;
    private String accountName;
    private int side;
	public TradeSummaryDao(Context context, String name, int side) {
		/** 第二個參數指定資料庫版本，版本提高時會在 onUpgrade() 刪除原本的資料表再重新建立 **/
		dbHelper = new TradeSummaryDbHelper(context, 1, name);
		this.accountName = name;
		this.side = side;
	}
	
	/**
	 * Runs a single update keyed by symbol inside a transaction; if no row has that symbol,
	 * nothing changes and no row is inserted.
	 */
	public void updateSummary(String symbolID, int unrealizedVolume, double openbal, int realizedVolume, double bcost, double ocost)
	{ 
		db = dbHelper.getWritableDatabase();
		db.beginTransaction();//開始資料庫事務
		
		switch (side) {
		case 0:
			tableName = "stockmanageSUM_long";
			break;
		case 1:
			tableName = "stockmanageSUM_short";
			break;
		}

		// 要更新的欄位 
		ContentValues values = new ContentValues(); 
		values.put("unrealizedVolume", unrealizedVolume); 
		values.put("unrealizedCost" , openbal); 
		values.put("realizedVolume" , realizedVolume);
		values.put("realizedCost" , bcost); 
		values.put("realizedSellPrice" , ocost); 
	
		db.update(tableName, values, "symbol=?",new String[]{symbolID}); 
		 
		// Lock and illegal-state errors from committing or closing are printed, not rethrown, and
		// in that case db is not reset to null.
		try {
			db.setTransactionSuccessful(); //提交交易請求
			db.endTransaction();// End the transaction  
			db.close();
			db = null;  
		} catch (SQLiteDatabaseLockedException he) {  
			he.printStackTrace();  
		} catch (IllegalStateException hi) { 
			hi.printStackTrace();  
		}
		
	}
	
	public List getSummaries() {
		
		List list;
		list = new ArrayList();
		
		db = dbHelper.getReadableDatabase();
		switch (side) {
		case 0:
			tableName = "stockmanageSUM_long";
			break;
		case 1:
			tableName = "stockmanageSUM_short";
			break;
		}
		
		Cursor rs = db.query(tableName, null, null, null, null, null, null);

		// Rows are copied in cursor order, one PositionSummary per row, with each column read by
		// name; an empty table gives an empty list.
		if(rs!=null && rs.getCount()>0 && rs.moveToFirst()==true)
		{
			for(int i=0;i<rs.getCount();i++)
			{
				
				PositionSummary positionSummaries = new PositionSummary();
				positionSummaries.setSymbol(rs.getString(rs.getColumnIndex("symbol")));
				positionSummaries.setUnrealizedVolume(rs.getInt(rs.getColumnIndex("unrealizedVolume")));
				positionSummaries.setUnrealizedCost(rs.getDouble(rs.getColumnIndex("unrealizedCost")));
				positionSummaries.setRealizedVolume(rs.getInt(rs.getColumnIndex("realizedVolume")));
				positionSummaries.setRealizedCost(rs.getDouble(rs.getColumnIndex("realizedCost")));
				positionSummaries.setRealizedPrice(rs.getDouble(rs.getColumnIndex("realizedSellPrice")));
				list.add(i, positionSummaries);
				
				rs.moveToNext();
			}
		}
		if (rs!=null)
		rs.close();
		db.close();  
		db=null;
		Log.d("test", "getlist()  -- query successfully");
		return list;
	}
	
	/**
	 * Deletes from the table the caller names, not the side table, with no bound arguments; the
	 * database here is a local variable and is not closed.
	 */
	public void deleteWhere(String table, String whereClause) { 
		SQLiteDatabase db = dbHelper.getWritableDatabase(); 
		db.delete(table, whereClause, null);
	}
	
	/**
	 * Uses db as opened by beginBatch; if called alone after another method has set db to null,
	 * the insert throws NullPointerException.
	 */
	public void insertSummary(String symbolID, int unrealizedVolume, double openbal, int realizedVolume, double bcost, double ocost) {
			
		switch (side) {
		case 0:
			tableName = "stockmanageSUM_long";
			break;
		case 1:
			tableName = "stockmanageSUM_short";
			break;
		}
		
		ContentValues values = new ContentValues();
		values.put("symbol", symbolID);
		values.put("unrealizedVolume", unrealizedVolume);
		values.put("unrealizedCost", openbal);
		values.put("realizedVolume", realizedVolume);
		values.put("realizedCost", bcost);
		values.put("realizedSellPrice", ocost);
		db.insert(tableName, null, values);	
	

	} 
	
	public void deleteBySymbol(String symbolID) {
		db = dbHelper.getWritableDatabase();
		
		switch (side) {
		case 0:
			tableName = "stockmanageSUM_long";
			// Deletes every row whose symbol matches, so all duplicate rows for that symbol are
			// removed.
			db.delete(tableName, "symbol=?", new String[]{String.valueOf(symbolID)});
			break;
		case 1:
			tableName = "stockmanageSUM_short";
			db.delete(tableName, "symbol=?", new String[]{String.valueOf(symbolID)});
			break;
		}
		
		db.close();
		db=null;
		Log.d("test", new StringBuilder(String.valueOf(accountName)).append(" removeTrade(String symbolID)  success!!").toString());
	}
	
	public double getUnrealizedCost (String symbolID)
	{
		db = dbHelper.getReadableDatabase();
		
		switch (side) {
		case 0:
			tableName = "stockmanageSUM_long";
			break;
		case 1:
			tableName = "stockmanageSUM_short";
			break;
		}
		
		double unrealizedCost = 0;
		
	    String selection = " symbol=?";  
	    String args[] = {symbolID};
	    Cursor cursor = db.query(tableName, null, selection, args, null, null, null);
	    
	    if(cursor != null){
			if (cursor.moveToFirst()) {
				int qty = cursor.getInt(cursor.getColumnIndex("unrealizedVolume"));
				// Returns 0 when the symbol has no row or its unrealized volume is 0; otherwise
				// the stored cost is formatted for the symbol by Formatter and parsed back to a
				// double.
				if (qty != 0) {
					unrealizedCost = Double.parseDouble(Formatter.formatPriceByCode(symbolID, Double.valueOf(cursor.getString(cursor.getColumnIndex("unrealizedCost")))));
				}
			}
	    }
	    if(cursor != null){
	    	cursor.close();
	    }
		if(db !=null){
			db.close();
		}
	    db=null;
	    Log.d("test", "query  getActionListCost(String symbolID)  successfully!");
		return unrealizedCost;
	}

	/**
	 * Opens the shared db and starts a transaction that endBatch must finish.
	 */
	public void beginBatch() {
		db = dbHelper.getWritableDatabase();  
		db.beginTransaction();
	}
	
	public void endBatch() {

		try {
			db.setTransactionSuccessful(); //提交交易請求
			db.endTransaction();// End the transaction  
			db.close();
			db = null;  
		} catch (SQLiteDatabaseLockedException he) {  
			he.printStackTrace();  
		} catch (IllegalStateException hi) { 
			hi.printStackTrace();  
		}

	}


	
}
