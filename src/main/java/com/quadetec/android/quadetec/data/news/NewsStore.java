/*
 * Wraps the rssnews SQLite table with per-sector reads ordered newest first, read flags, a
 * duplicate check by link that also prunes old rows, and a one-hour freshness test. Each method
 * reaches the database through the helper on every call. Cursors returned to a caller must be
 * closed by that caller.
 */
package com.quadetec.android.quadetec.data.news;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

public class NewsStore {

	private NewsDbHelper dbHelper;

	public NewsStore(Context context) {
		dbHelper = new NewsDbHelper(context, "rssnewsData.db");
	}

	public Cursor querySectorNews(int sectorID) {
		// The sector id is concatenated into the selection, and because it is an int only digits
		// and a sign can enter the SQL.
		String selection = "sectorID = " + sectorID;
		Cursor cursor = dbHelper.getReadableDatabase().query("rssnews", null,
				selection, null, null, null, "date DESC,time DESC");

		return cursor;
	}

	/**
	 * Runs the same query as querySectorNews.
	 */
	public Cursor querySectorCursor(int sectorID) {
		String selection = "sectorID = " + sectorID;
		Cursor cursor = dbHelper.getReadableDatabase().query("rssnews", null,
				selection, null, null, null, "date DESC,time DESC");

		return cursor;
	}

	public void markRead(int rssSn, int isRead) {
		try {
			// The arguments are bound to the placeholders, and any error is printed and ignored.
			dbHelper.getWritableDatabase().execSQL(
					" update rssnews set hadRead = ? WHERE rsssn = ?",
					new String[] { isRead + "", rssSn + "" });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean hasTitle(String title, int sectorID) {
		Cursor cursor = querySectorNews(sectorID);
		int has = cursor.getCount();
		boolean contains = false;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Column 5 is url, so this matches a substring of the link rather than a title; the
			// fetcher passes each item's link.
			if (cursor.getString(5).contains(title)) {
				contains = true;
				break;
			}
			cursor.moveToNext();
		}

		// Above 300 rows, only the last row in date and time order, the oldest one, is deleted, so
		// each call removes at most one row.
		if (has > 300 && cursor.moveToLast()) {
			deleteRows("rssnews", "rsssn=" + cursor.getInt(0));
		}

		cursor.close();
		return contains;
	}

	public boolean needsRefresh(int queryDate, int queryTime, int sectorID) {
		boolean needsToRefresh = true;
		Cursor cursor = querySectorCursor(sectorID);

		// Only the newest row's QueryDate and QueryTime (columns 7 and 8) are used, and an empty
		// sector returns false.
		if (cursor.getCount() > 0 && cursor.moveToFirst()) {
			int lastQueryDate = cursor.getInt(7);
			int lastQueryTime = cursor.getInt(8);
			// The sector counts as fresh when the date is not later and at most 3600 seconds have
			// passed, e.g. a last time of 36000 and a current time of 39000 gives false; a later
			// date always gives true.
			if (queryDate <= lastQueryDate && queryTime - lastQueryTime <= 3600) {
				needsToRefresh = false;
			}
		} else {
			needsToRefresh = false;
		}

		cursor.close();
		return needsToRefresh;
	}

	public void insertRow(String tableName, ContentValues values) {
		try {
			// The SQLException from insertOrThrow is swallowed, so a failed insert passes
			// silently.
			dbHelper.getWritableDatabase().insertOrThrow(tableName, null,
					values);
		} catch (SQLException e) {
		}
	}

	public void deleteRows(String tableName, String whereClause) {
		// whereClause is used as raw SQL with no bound arguments.
		dbHelper.getWritableDatabase().delete(tableName, whereClause, null);
	}

}
