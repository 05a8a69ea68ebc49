/*
 * Thin wrapper over TrackDbHelper's track.db that offers insert, query, update and delete by table
 * name; TrackManager uses it and also reaches its helper directly.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

public class TrackDb {
	
	TrackDbHelper helper = null;
	
	public TrackDb(Context context) {
		helper = new TrackDbHelper(this, context, "track.db");
	}

	/**
	 * Empty hook called before each insert, paired with endTable after it.
	 */
	public void beginTable(String table) {
		
	}
	
	public void insert(String table, ContentValues values) {
		beginTable(table);
		// A failing insert is only printed, so callers get no sign that it did not happen.
		try{			
			helper.getWritableDatabase().insertOrThrow(table, null, values);			
		}catch(SQLException e){			
			e.printStackTrace();			
		}
		endTable();
	}
	
	public void endTable() {
		
	}
	
	/**
	 * Query with selection only.
	 */
	public Cursor query5(String table, String selection) {
		return helper.getReadableDatabase().query(table, null, selection, null, null, null, "Commodity");
	}
	
	public void update(String table, String set, String condition) {
		// set and condition are spliced in verbatim, so they must already be valid SQL fragments.
		String sql = "UPDATE " + table + " SET " + set + " WHERE " + condition;
		helper.getWritableDatabase().execSQL(sql);
	}
	
	public void delete(String table, String condition) {
		String sql = "DELETE FROM " + table + " WHERE " + condition;
		helper.getWritableDatabase().execSQL(sql);
	}
	
	public void close() {
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}
}
