/*
 * Keeps tracked commodities in the track table, keyed by sn, type, datetype and time, on top of a
 * TrackDb that close() releases and init() reopens. insertTrack refuses duplicates and caps each
 * (commodity, sn, type, datetype) at ten rows. The load methods return lists of string maps whose
 * keys line up with TrackQuery. loadTrackCommodities feeds buildRequestXml, and maps shaped like
 * loadTrackDetails rows, as parseResponse yields them, come back through updateTrackPrices into
 * Last, high and low. The static settings and callback are shared by every instance.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrackManager {

	TrackDb trackDb;
	
	/**
	 * Static, so all TrackManager instances see one value; only the callback has a setter here.
	 */
	static boolean enabled;
	static int limit;
	static Period callback;
	
	public TrackManager(Context context) {
		if (trackDb == null) {
			trackDb = new TrackDb(context);
		}
	}
	
	/**
	 * Reopens the database after close(), and does nothing while one is open.
	 */
	public void init(Context context) {
		if (trackDb == null) {
			trackDb = new TrackDb(context);
		}
	}
	
	public void close() {
		if (trackDb != null) {
			trackDb.close();
			trackDb = null;
		}
	}
	
	public static int getLimit() {
		return limit;
	}
	
	public static boolean isEnabled() {
		return enabled;
	}
	
	public static Period getCallback() {
		return callback;
	}
	
	public static void setCallback(Period cb) {
		callback = cb;
	}
	
	public boolean insertTrack(String commodity, float cost, String time, int sn,
			int type, int datetype, int session) {
		
		// Commodity and time are bound as ? arguments in that order, while the ints are written
		// straight into the SQL.
		String dbcondition = "? = "
				+ "Commodity" + " and " + sn + " = " + "sn" + " and " +
				type + " = " + "type" + " and " + datetype + " = " + "datetype" + " and " +
				"? = " + "time";
		
		boolean returnValue = false;
		
		int count = countMatching(dbcondition,
				new String[] { String.valueOf(commodity), String.valueOf(time) });
		
		// A stored row with the same commodity, keys and time makes the call return false without
		// writing.
		if (count == 0) {
			
			// at most 10 tracks per (commodity, sn, type, datetype)
			int countSnType = 0;
			dbcondition = "? = "
				+ "Commodity" + " and " + sn + " = " + "sn" + " and " +
				type + " = " + "type" + " and " + datetype + " = " + "datetype";
				countSnType = countMatching(dbcondition, new String[] { String.valueOf(commodity) });
				// With ten rows already stored for this commodity and keys, say at ten different
				// times, nothing is inserted and false is returned.
				if (countSnType < 10) {
					ContentValues insertValues = new ContentValues();
					insertValues.put("sn", sn);
					insertValues.put("type", type);
					insertValues.put("datetype", datetype);
					insertValues.put("time", time);
					insertValues.put("Commodity", commodity);
					insertValues.put("Cost", cost);
					// Last, high and low stay 0 until updateTrackPrices fills them, so
					// loadTrackDetails reports a winprofit of 0 until then.
					insertValues.put("Last", 0);
					insertValues.put("high", 0);
					insertValues.put("low", 0);
					insertValues.put("session", session);
					trackDb.insert("track", insertValues);
					// True means insert was called; TrackDb.insert only prints an SQLException, so
					// the row may still be absent.
					returnValue = true;
				}
		}
		return returnValue;
	}
	
	private int countMatching(String selection, String[] selectionArgs) {
		// Queries through the helper directly to pass bound arguments, which TrackDb.query5 lacks;
		// the cursor is closed before returning.
		Cursor cursor = trackDb.helper.getReadableDatabase().query("track", null, selection,
				selectionArgs, null, null, "Commodity");
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	
	public void deleteTrack(String commodity, int sn, int type, int datetype, String time) {
		String dbcondition = "(? = "
			+ "Commodity" + " and " + sn + " = " + "sn" + " and " +
			type + " = " + "type" + " and " + datetype + " = " + "datetype" + " and " +
			"? = " + "time)";
		// Removes only rows matching all five keys, with commodity and time bound.
		trackDb.helper.getWritableDatabase().delete("track", dbcondition,
				new String[] { String.valueOf(commodity), String.valueOf(time) });
	}
	
	/**
	 * Delete the tracks by (sn,type).
	 */
	public void deleteTracksBySnType(int sn, int type) {
		String dbcondition = '(' + "sn" + " = " + sn + " and " +
			"type" + " = " + type + ')';
		// Removes every row for the pair, across all commodities, datetypes and times.
		trackDb.delete("track", dbcondition);
	}
	
	public int countTracks(int qKey, int qType, int qScreener) {
		int count = 0;
		
		// Counts rows whose datetype differs from qScreener: with rows at datetype 0, 1 and 2 and
		// qScreener 1, only the 0 and 2 rows count.
		String dbcondition = "sn = " + qKey + " and " +
				"type = " + qType + " and " + 
				"datetype != " + qScreener;
		Cursor trackCursor = trackDb.query5("track", dbcondition);
		count = trackCursor.getCount();
		trackCursor.close();
		
		return count;
	}
	
	public List loadTrackIds(int qKey, int qType, int qScreener, List resultList) {
		String dbcondition = null;
		// A null list is returned as it is; otherwise the caller's own list is cleared, refilled
		// and returned.
		if (resultList == null) {
			return resultList;
		}
		dbcondition = "sn = " + qKey;
		Cursor trackCursor = trackDb.query5("track", dbcondition);
		resultList.clear();
		
		trackCursor.moveToFirst();
		while (!trackCursor.isAfterLast()) {
			// Only sn is filtered in SQL; type and datetype are matched here by column index 2 and
			// 3.
			if (trackCursor.getInt(2) == qType &&
					trackCursor.getInt(3) == qScreener) {
				HashMap<String, String> rowMap = new HashMap<String, String>();
				// The Id key carries the Commodity column, not the ID column.
				rowMap.put("Id", trackCursor.getString(5));	// columns(track table)
				rowMap.put("time", trackCursor.getString(4));
				resultList.add(rowMap);
			}
			trackCursor.moveToNext();
		}
		
		trackCursor.close();
		return resultList;
	}
	
	public List loadTrackCommodities(int qKey, int qType, int qScreener) {
		String dbcondition = "sn = " + qKey;
		List resultList = new ArrayList();
		Cursor trackCursor = trackDb.query5("track", dbcondition);
		resultList.clear();
		
		trackCursor.moveToFirst();
		while (!trackCursor.isAfterLast()) {
			if (trackCursor.getInt(2) == qType &&
					trackCursor.getInt(3) == qScreener) {
				HashMap<String, String> rowMap = new HashMap<String, String>();
				// The commodity and date keys are the ones TrackQuery.buildRequestXml reads.
				rowMap.put("commodity", trackCursor.getString(5));	// columns(track table)
				rowMap.put("date", trackCursor.getString(4));
				resultList.add(rowMap);
			}
			trackCursor.moveToNext();
		}
		
		trackCursor.close();
		return resultList;
	}
	
	public List loadTrackDetails(int qKey, int qType, int qScreener) {
		String dbcondition = "sn = " + qKey;
		Cursor trackCursor = trackDb.query5("track", dbcondition);
		List<HashMap<String, String>> resultList = new ArrayList<HashMap<String, String>>();
		resultList.clear();
		
		trackCursor.moveToFirst();
		while (!trackCursor.isAfterLast()) {
			if (trackCursor.getInt(2) == qType &&
					trackCursor.getInt(3) == qScreener) {
				HashMap<String, String> rowMap = new HashMap<String, String>();
				String commodity = trackCursor.getString(5);	// columns(track table)
				
				// Commodity is expected as symbol, one separator, then ident code, as
				// updateTrackPrices builds it with ':'. idCode is the text after the returned
				// prefix and one more character, so "ABC:1" gives ident "1" when removeLastSegment
				// returns "ABC".
				String stockCode = DataUtils.removeLastSegment(commodity);
				String idCode = commodity.substring(stockCode.length() + 1);

				
				rowMap.put("ident_code", idCode);
				rowMap.put("symbol", stockCode);
				
				rowMap.put("track_date", trackCursor.getString(4));
				rowMap.put("start_close", trackCursor.getString(6));
				rowMap.put("high", trackCursor.getString(8));
				rowMap.put("low", trackCursor.getString(9));
				rowMap.put("current", trackCursor.getString(7));
				
				// calculate win/profit
				String currentString = rowMap.get("current");
				String startCloseString = rowMap.get("start_close");
				
				float current = Float.valueOf(currentString);
				float startClose = Float.valueOf(startCloseString);
				
				float winprofit;
				// Relative change: current 11 against a start of 10 gives 0.1, and a zero or
				// negative price on either side gives 0.
				if (current <= 0.0f || startClose <= 0.0f)
					winprofit = 0.0f;
				else
					winprofit = (current - startClose) / startClose;
				
				rowMap.put("winprofit", String.valueOf(winprofit));
				
				rowMap.put("session", String.valueOf(trackCursor.getInt(10)));	// columns(track table)
				
				resultList.add(rowMap);
			}
			trackCursor.moveToNext();
		}
		
		trackCursor.close();
		return resultList;
	}
	
	public void updateTrackPrices(int qKey, int qType, int qScreener, List updateList) {
		for (int i = 0; i < updateList.size(); ++i) {
			// Each entry needs symbol, ident_code, track_date, current, high and low, the keys
			// that loadTrackDetails and TrackQuery.parseResponse produce.
			HashMap<String, String> quoteMap = (HashMap<String, String>)updateList.get(i);
			
			// compose commodity
			String stockcode = quoteMap.get("symbol");
			String identcode = quoteMap.get("ident_code");
			
			// Rebuilds the stored Commodity as symbol:ident, so it must match how insertTrack
			// stored it or no row is updated.
			String commodity = stockcode + ":" + identcode;
			String cond = "(Commodity = ? and " +
					"sn = " + qKey + " and " +
					"type = " + qType + " and " + 
					"datetype = " + qScreener + " and " +
					"time = ?)";
			String[] condArgs = new String[] { commodity, String.valueOf(quoteMap.get("track_date")) };

			// update current price in the column "Last"
			ContentValues condLast = new ContentValues();
			condLast.put("Last", quoteMap.get("current"));
			// Three separate updates hit the same rows under the same condition, one column each,
			// with no transaction around them.
			trackDb.helper.getWritableDatabase().update("track", condLast, cond, condArgs);
			
			// update high price in the column "high"
			condLast = new ContentValues();
			condLast.put("high", quoteMap.get("high"));
			trackDb.helper.getWritableDatabase().update("track", condLast, cond, condArgs);
			
			// update low price in the column "low"
			condLast = new ContentValues();
			condLast.put("low", quoteMap.get("low"));
			trackDb.helper.getWritableDatabase().update("track", condLast, cond, condArgs);

		}
	}
	
	public List buildSummaries(int[] trackKeys, int type) {
		List result = new ArrayList();
		
		for (int qKey : trackKeys) {
			TrackSummary trackSummary = new TrackSummary(this);
			int[] counts = new int[3];
			// Counts rows for each datetype 0, 1 and 2; a key with no rows yields {0, 0, 0}.
			for (int qScreener = 0; qScreener < 3; qScreener++) {
				String dbcondition = "( sn = " + qKey + " AND type = " + type + " AND datetype = " + qScreener + ")";
				Cursor trackCursor = trackDb.query5("track", dbcondition);
				counts[qScreener] = trackCursor.getCount();
				trackCursor.close();
			}
			trackSummary.setSn(qKey);
			// Keys below 100 are flagged small: 42 is small and 100 is not.
			trackSummary.setSmall(qKey < 100);
			trackSummary.setCounts(counts);
			result.add(trackSummary);
		}
		
		return result;
	}
}
