package com.quadetec.android.quadetec.data.news;

import android.database.Cursor;

/**
 * One row of the sector news table (serialNO, date, time, sectorID, sn, title, content, hadRead).
 */
public class NewsEntry {
	private final int serialNo;
	private final int date;
	private final int time;
	private final int sectorId;
	private final int sn;
	private final String title;
	private final String content;
	private final int hadRead;

	public NewsEntry(Cursor cursor) {
		serialNo = cursor.getInt(0);
		date = cursor.getInt(1);
		time = cursor.getInt(2);
		sectorId = cursor.getInt(3);
		sn = cursor.getInt(4);
		title = cursor.getString(5);
		content = cursor.getString(6);
		hadRead = cursor.getInt(7);
	}

	public int getSerialNo() {
		return serialNo;
	}

	public int getDate() {
		return date;
	}

	public int getTime() {
		return time;
	}

	public int getSectorId() {
		return sectorId;
	}

	public int getSn() {
		return sn;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public int getHadRead() {
		return hadRead;
	}

	/** Empties the sector news list the rows are cached in. */
	public static void clearAll() {
		if (NewsCache2.newsItems.size() > 0) {
			NewsCache2.newsItems.clear();
		}
	}
}
