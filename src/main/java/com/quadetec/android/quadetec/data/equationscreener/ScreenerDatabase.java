/*
 * Stores screener conditions in "equationscreener.db": a condition row keyed by sn, with its
 * format items and result commodities in child tables linked by formatsn and datasn. Query methods
 * return cursors that the caller must close. The replace and save methods first delete the rows
 * for an sn. They then insert the new rows inside a transaction, which beginTransaction opens and
 * commitTransaction closes through the shared db field.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class ScreenerDatabase {

	/**
	 * Set only by beginTransaction; insertRow and commitTransaction use it, so they must follow a
	 * beginTransaction call.
	 */
	SQLiteDatabase db;
	ScreenerDbHelper helper = null;
	
	public ScreenerDatabase(Context c) {
		helper = new ScreenerDbHelper(this, c, "equationscreener.db" );
	}
	
	public void close() {
		helper.close();
	}
	
	public Cursor queryConditionBySn(int sn) {
		Cursor c = helper.getReadableDatabase().query("condition", null, "sn = " + sn, null, null, null, "sn" );
		return c;
	}
	
	public Cursor queryAllConditions() {
		Cursor c = helper.getReadableDatabase().query("condition", null, null, null, null, null, "sn" );
		return c;
	}
	
	public Cursor queryFormats() {
		Cursor c = helper.getReadableDatabase().query("format", null, null, null, null, null, "id" );
		return c;
	}
	
	public Cursor queryDates() {
		Cursor c = helper.getReadableDatabase().query("dates", null, null, null, null, null, "id" );
		return c;
	}
	
	public void beginTransaction() {
		db = helper.getWritableDatabase();
		db.beginTransaction();
	}
	
	/**
	 * A failed insert is only printed, so the enclosing transaction is still committed, with that
	 * row missing.
	 */
	public void insertRow(String table, ContentValues values ) {
		try {
			db.insertOrThrow(table, null, values );
		} catch (SQLException e) { 
   		    e.printStackTrace();	   
   	    }
	}
	
	public void commitTransaction() {
		db.setTransactionSuccessful();
		db.endTransaction(); 
	}
	
	public void updateTitle(int sn, String title) {
		helper.getWritableDatabase().execSQL(" update condition set title = ? WHERE sn = ?",
 	 			   new String[] { title, "" + sn });
	}
	
	public void replaceFormat(int sn, List formats) {
		// This delete runs before the transaction opens, so it is not part of the transaction.
		helper.getWritableDatabase().delete("format", "formatsn = " + sn, null );
		beginTransaction();
		for (int i = 0; i < formats.size(); i++) {
			// Each list element must be a ConditionItem, or the cast throws.
			ConditionItem f = (ConditionItem) formats.get(i);
			ContentValues values = new ContentValues();
			values.put("formatsn", sn );
			values.put("opid", f.getOpId() );
			values.put("n", f.getN() );
			values.put("m", f.getM() );
			values.put("v", f.getV() );
			values.put("unit", f.getUnit() );
			values.put("funcid", f.getFuncId() );
			values.put("content", f.getContent() );
			insertRow("format", values);
		}
		commitTransaction();
	}
	
	public void saveCondition(int sn, String title, String time, String text, int count, int sector) {
		helper.getWritableDatabase().delete("condition", "sn = " + sn, null );
		beginTransaction();
		ContentValues values = new ContentValues();
		values.put("sn", sn );
		values.put("title", title );
		values.put("TIME", time );
		values.put("sector", sector );
		values.put("CODE", text );
		values.put("toltalcount", count );
		insertRow("condition", values);
		commitTransaction();
	}
	
	public void updateTime(int sn, String time) {
		helper.getWritableDatabase().execSQL(" update condition set TIME = ? WHERE sn = ?",
  	 			   new String[] {time, "" + sn });
	}
	
	public void updateTotalCount(int sn, int count) {
		helper.getWritableDatabase().execSQL(" update condition set toltalcount = ? WHERE sn = ?",
  	 			   new String[] { "" + count, "" + sn });
	}
	
	public void replaceDates(int sn, List commodities) {
		helper.getWritableDatabase().delete("dates", "datasn = " + sn, null );
		beginTransaction();
		for (int i = 0; i < commodities.size(); i++) {
			// Each element must be an eq_paser.resultitem; its name is stored as commodity and its
			// score as cost.
			eq_paser.resultitem r = (eq_paser.resultitem) commodities.get(i);
			ContentValues values = new ContentValues();
			values.put("datasn", sn );
			values.put("commodity", r.getName() );
			values.put("cost", r.getScore());
			insertRow("dates", values);
		}
		commitTransaction();
	}
	
	public void updateSector(int sn, int sector) {
		helper.getWritableDatabase().execSQL(" update condition set sector = ? WHERE sn = ?",
 	 			   new String[] { ""+sector, ""+ sn });
	}
	
	public void updateCode(int sn, String code) {
		helper.getWritableDatabase().execSQL(" update condition set CODE = ? WHERE sn = ?",
 	 			   new String[] { code, ""+ sn });
	}
	
	public void updateDataTime(int sn, int datatime) {
		helper.getWritableDatabase().execSQL(" update condition set datatime = ? WHERE sn = ?",
				new String[] { String.valueOf(datatime), String.valueOf(sn) });
	}
	
	public void deleteFormat(int sn) {
		helper.getWritableDatabase().delete("format", "formatsn=" + sn, null );
	}
	
	public void deleteDates(int sn) {
		helper.getWritableDatabase().delete("dates", "datasn=" + sn, null );
	}

}
