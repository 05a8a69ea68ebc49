/*
 * Reads and writes the sub-chart group and format tables in SubChartDataProvider.db. Bulk loads go
 * through begin, insert and commit, which wrap the rows in one transaction. The update methods
 * each write one column of one subchartgroup row, picking the column from a 1-3 selector. The
 * query methods return open cursors over all columns for the caller to close.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * 存取副圖格式在SQLite中的資料表：subchartgroup/subchartformat
 */
public class SubChartDatabase {

	/**
	 * Static and replaced by each constructor, so the static deleteTable and every instance use
	 * the helper built last; deleteTable needs one instance created first.
	 */
	private static SubChartDbHelper mDbHelper = null;
	/**
	 * Set by begin; insert and commit need begin to have run first.
	 */
	SQLiteDatabase db;
	private boolean mInsertFailed = false;

	public SubChartDatabase(Context ctx) {
		mDbHelper = new SubChartDbHelper(ctx, "SubChartDataProvider.db");
	}

	public void begin(){
		db = mDbHelper.getWritableDatabase();
		mInsertFailed = false;
		db.beginTransaction();
	}

	public void insert(String table , ContentValues values){
		try {
			// A row whose insert fails marks the batch, so commit rolls the transaction back.
			db.insertOrThrow(table, null, values);	
		} catch (SQLException e) {
			mInsertFailed = true;
		}
        	
	}
	
	
	/**
	 * Marks success only when no insert failed, so one bad row rolls back the whole batch;
	 * endTransaction runs in both cases.
	 */
	public void commit() {
		if (!mInsertFailed)
			db.setTransactionSuccessful();
		db.endTransaction();
	}


	/**
	 * delete all data from the table.
	 * @param tname
	 */
	public static void deleteTable(String tname){
		// A null where clause deletes every row but keeps the table.
		mDbHelper.getWritableDatabase().delete(tname, null, null);
	}
	
	/**
	 * Return a Cursor that iterates across all groups found in the database.
	 * 
	 * @return Cursor over all groups
	 */
	public Cursor queryGroups() {
		// All columns, ordered by groupid.
		return mDbHelper.getReadableDatabase()
				.query("subchartgroup",
						null,
						null, null, null, null, "groupid");
	}

	/**
	 * Return a Cursor that iterates across all formats of the same formatid found in the database.
	 * 
	 * @param formatid
	 * @return Cursor over the matching formats
	 */
	public Cursor queryFormats(String formatid) {
		String selection = "formatid = ?";
		return mDbHelper.getReadableDatabase()
				.query("subchartformat",
						null,
						selection, new String[]{formatid}, null, null, "id");
	}
	
	/**
	 * Return a Cursor that iterates across all formats found in the database.
	 * @return Cursor over all formats
	 */
	public Cursor queryAllFormats() {
		return mDbHelper.getReadableDatabase()
				.query("subchartformat",
						null,
						null, null, null, null, "id");
	}
	
	public void updateGroupFormat(int groupid, String formattype, String formatid) {
		// The column is chosen by the first of "1", "2", "3" found in formattype, e.g. "format2"
		// updates format2; a string containing none updates nothing.
		if (formattype.contains("1"))
			mDbHelper.getWritableDatabase().execSQL(" update subchartgroup set format1 = ? WHERE groupid = ?",
	                new String[]{formatid, groupid + ""});
		else if (formattype.contains("2"))
			mDbHelper.getWritableDatabase().execSQL(" update subchartgroup set format2 = ? WHERE groupid = ?",
	                new String[]{formatid, groupid + ""});
		else if (formattype.contains("3"))
			mDbHelper.getWritableDatabase().execSQL(" update subchartgroup set format3 = ? WHERE groupid = ?",
	                new String[]{formatid, groupid + ""});
    }
	
	public void deleteFormat(String formatid) {
		try {
			// A failing delete is swallowed, so the caller gets no sign of it.
			mDbHelper.getWritableDatabase().execSQL(" DELETE FROM subchartformat WHERE formatid = ?",
                	new String[]{formatid});
        } catch (SQLException e) {
        }
        
	}
	
	public void updateCheckFormat(int groupid, Integer which, int status) {
		// which is unboxed for comparison, so null throws NullPointerException; values outside 1-3
		// update nothing.
		if (which == 1)
			mDbHelper.getWritableDatabase().execSQL(" update subchartgroup set checkformat1 = ? WHERE groupid = ?",
	                new String[]{status + "", groupid + ""});
		else if (which == 2)
			mDbHelper.getWritableDatabase().execSQL(" update subchartgroup set checkformat2 = ? WHERE groupid = ?",
	                new String[]{status + "", groupid + ""});
		else if (which == 3)
			mDbHelper.getWritableDatabase().execSQL(" update subchartgroup set checkformat3 = ? WHERE groupid = ?",
	                new String[]{status + "", groupid + ""});
		
	}
	
	public void updateGroupName(int groupid, String groupname) {
		mDbHelper.getWritableDatabase().execSQL(" update subchartgroup set subchartgroupname = ? WHERE groupid = ?",
                new String[]{groupname, groupid + ""});	
	}
	
	public void updateChartType(int groupid, int formatid, int charttype) {	
		// Here formatid is the column number 1-3, not a format identifier; other values update
		// nothing.
		if (formatid == 1)
			mDbHelper.getWritableDatabase().execSQL(" update subchartgroup set format1charttype = ? WHERE groupid = ?",
	                new String[]{charttype + "", groupid + ""});
		else if (formatid == 2)
			mDbHelper.getWritableDatabase().execSQL(" update subchartgroup set format2charttype = ? WHERE groupid = ?",
	                new String[]{charttype + "", groupid + ""});
		else if (formatid == 3)
			mDbHelper.getWritableDatabase().execSQL(" update subchartgroup set format3charttype = ? WHERE groupid = ?",
	                new String[]{charttype + "", groupid + ""});
	}
}
