package com.quadetec.android.quadetec.data.news;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * NewsRow — a database row wrapper for news items.
 *
 * Holds cursor data for a single commodity news row.
 */
public class NewsRow {
	private String commodityId;
	private int serialNo;
	private int date;
	private int time;
	private int sectorId;
	private int sn;
	private String content;
	private String title;
	private int hadRead;

	/**
	 * Constructor — populates fields from the current cursor row.
	 *
	 * @param cursor database cursor positioned on a news row
	 */
	public NewsRow(Cursor cursor) {
		// Column 8 is the commodity id; columns 0-7 follow the order read below.
		commodityId = cursor.getString(8);
		serialNo = cursor.getInt(0);
		date = cursor.getInt(1);
		time = cursor.getInt(2);
		sectorId = cursor.getInt(3);
		sn = cursor.getInt(4);
		content = cursor.getString(5);
		title = cursor.getString(6);
		hadRead = cursor.getInt(7);
	}

	/**
	 * Returns the commodity identifier for this news row.
	 *
	 * @return the commodity id
	 */
	public String getCommodityId() {
		return commodityId;
	}

	/**
	 * Returns the news title.
	 *
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Returns the news content.
	 *
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * Returns the date value of this news row.
	 *
	 * @return the date
	 */
	public int getDate() {
		return date;
	}

	/**
	 * Returns the value read from cursor column 2.
	 *
	 * @return the time field
	 */
	public int getSectorId() {
		return time;
	}

	/**
	 * Returns the serial number.
	 *
	 * @return the serial number
	 */
	public int getSerialNo() {
		return serialNo;
	}

	/**
	 * Returns the had-read flag.
	 *
	 * @return the had-read flag
	 */
	public int getHadRead() {
		return hadRead;
	}

	/**
	 * Clears all news rows from the in-memory commodity items list.
	 */
	public static void clearAll() {
		// Only clears when non-empty.
		if (NewsCache2.commodityItems.size() > 0) {
			NewsCache2.commodityItems.clear();
		}
	}

	/**
	 * Removes news rows matching the given commodity identifier from the list.
	 *
	 * @param commodityId identifier of the commodity whose rows should be removed
	 */
	public static void removeByCommodityId(String commodityId) {
		List<Integer> inds = new ArrayList<Integer>();
		Integer ind = Integer.valueOf(0);

		try {
			for (NewsRow nr : (List<NewsRow>) NewsCache2.commodityItems) {
				// Throws if a row has a null commodity id.
				if (nr.getCommodityId().compareTo(commodityId) == 0) {
					inds.add(Integer.valueOf(ind));
				}
				ind = Integer.valueOf(ind + 1);
			}
			// Remove by position, last first, so earlier positions stay valid
			for (int k = inds.size() - 1; k >= 0; k--) {
				// intValue() picks remove-by-index rather than remove-by-object.
				NewsCache2.commodityItems.remove(inds.get(k).intValue());
			}
		} catch (ConcurrentModificationException e) {
			e.printStackTrace();
		}
	}
}
