/*
 * Keeps alert and spotlight rows for both screener types in one SQLite database, reached only
 * through static methods on a helper created in a static initializer. Four table primitives
 * (insert, delete, update, query) take raw where strings. The other methods build those strings
 * from a symbol and a FunctionType ordinal, which keeps pattern rows apart from trend rows. A
 * 15:05 cutoff decides whether today or yesterday is the trade date, and packed integer dates are
 * compared by day count to decide which alerts are new. Callers receive plain Lists of HashMaps or
 * ScreenerGroups.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.alert.TrendScanner;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.DataUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AlertStore {

	/**
	 * Filled by the static block below; the null checks in the delete, update and query methods
	 * create it again if it is ever null.
	 */
	static EodDbHelper eodDb = null;
	static Context appContext = Quadetec.getAppContext();

	static {
		// Static initializers run in textual order, so appContext is already set when the helper
		// is built here.
		eodDb = new EodDbHelper(appContext, "eod.db");
	}

	public static void insertRow(String table, ContentValues values) {
		// A failed insert, such as a constraint error, is only printed; the caller gets no signal
		// and the row is simply absent.
		try {
			eodDb.getWritableDatabase().insertOrThrow(table, null, values);

		} catch (SQLException e) {
			e.printStackTrace();

		}
	}

	public static void deleteRows(String table, String where) {
		if (eodDb == null)
			eodDb = new EodDbHelper(Quadetec.getAppContext(), "eod.db");
		eodDb.getWritableDatabase().delete(table, where, null);
	}

	public static void updateRows(String table, ContentValues values,
			String where) {
		if (eodDb == null)
			eodDb = new EodDbHelper(Quadetec.getAppContext(), "eod.db");
		eodDb.getWritableDatabase().update(table, values, where, null);
	}

	public static Cursor queryRows(String table, String where, String orderBy) {
		if (eodDb == null)
			eodDb = new EodDbHelper(Quadetec.getAppContext(), "eod.db");
		// Null columns returns every column, so the methods below read values by position in the
		// order onCreate declares them. The caller must close the cursor.
		Cursor c = eodDb.getReadableDatabase().query(table, null, where, null,
				null, null, orderBy);
		return c;
	}

	/**
	 * Returns one map per spotlight row of the given type, ordered by id; "tol" holds column 3,
	 * the count column.
	 */
	public static List listSpotlight(FunctionType funType) {
		Cursor c = queryRows("spolight", "fun = " + funType.ordinal(), "id");
		List spotlight = new ArrayList();
		// On an empty cursor moveToFirst leaves it after the last row, so the loop runs zero times
		// and an empty list is returned.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			int id = c.getInt(0);
			HashMap map = new HashMap();
			map.put("id", id);
			map.put("type", c.getInt(2));
			map.put("tol", c.getInt(3));
			spotlight.add(map);
			c.moveToNext();
		}
		c.close();
		return spotlight;
	}

	public static int getSpotlightCount(FunctionType funType) {
		Cursor c = queryRows("spolight", "fun = " + funType.ordinal(), "id");
		int count = 0;
		if (c.moveToFirst()) {
			// Column 4 is the first row's querydate, which callers compare with the trade date to
			// skip a repeated query; 0 if there are no rows.
			count = c.getInt(4);
		}
		c.close();
		return count;
	}

	/**
	 * Writes count, and querydate unless it is -1, to rows matching id, fun and type; when no row
	 * matches, nothing is written, since update never inserts.
	 */
	public static void updateSpotlightCount(FunctionType funType, int id,
			int type, int count, int querydate) {
		ContentValues values = new ContentValues();
		values.put("count", count);
		if (querydate != -1)
			values.put("querydate", querydate);
		String where = "id = " + id + " and fun = " + funType.ordinal()
				+ " and type = " + type;
		AlertStore.updateRows("spolight", values, where);
	}

	/**
	 * Every value is read as a String, including the numeric type column, so callers get "1"
	 * rather than 1.
	 */
	public static List listActions(FunctionType funType) {
		Cursor c = queryRows("action", "fun = " + funType.ordinal(), null);
		List actions = new ArrayList();
		c.moveToFirst();
		while (!c.isAfterLast()) {
			HashMap map = new HashMap();
			map.put("id", c.getString(0));
			map.put("type", c.getString(2));
			map.put("value", c.getString(3));
			actions.add(map);
			c.moveToNext();
		}
		c.close();
		return actions;
	}

	/**
	 * idx 0 picks the long form of the id, any other value the short form; for example type 4 with
	 * idx 1 removes custom_short_4.
	 */
	public static void clearCustomAlert(int type, int idx, FunctionType funType) {
		String actionAlertID;
		if (idx == 0)
			actionAlertID = "custom_long_" + type;
		else
			actionAlertID = "custom_short_" + type;

		// LIKE matches by substring, so clearing custom_long_1 also finds a row holding
		// custom_long_12; that row is rewritten unchanged, because the loop below drops only exact
		// matches.
		Cursor c = queryRows("action", "alertvalue LIKE \"%" + actionAlertID
				+ "%\" and fun = " + funType.ordinal(), null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			// rebuild the '&'-separated alert value without this alert id
			String[] ids = c.getString(3).split("&");
			String alertvalue = "";
			for (int i = 0; i < ids.length; i++) {
				if (!ids[i].equals(actionAlertID)) {
					if (alertvalue.length() == 0) {
						alertvalue += ids[i];
					} else {
						alertvalue += "&" + ids[i];
					}
				}
			}
			// The write-back matches on commodityid, period and fun, so every row sharing those
			// three values gets the same rebuilt value.
			String where = "commodityid = \"" + escapeQuotes(c.getString(0)) + "\" and period = "
					+ c.getInt(1) + " and fun = " + funType.ordinal();
			ContentValues values = new ContentValues();
			values.put("alertvalue", alertvalue);
			AlertStore.updateRows("action", values, where);
			c.moveToNext();
		}
		c.close();
	}

	/**
	 * Builds one ScreenerGroup per action row of the given type, named by the row's commodityid
	 * and indexed by its type column. A row whose stored querydate is 0, or at least one day
	 * before querydate, gets the full key list and is visible. Any other row gets the queued live
	 * symbols, hidden, and only when that list is not empty, so it may be left out. For example,
	 * with querydate two days after the row's date, dayCount is 2 and the full list is used.
	 */
	public static List listMatchingActions(int querydate, FunctionType funType) {
		int dayCount;
		Cursor actions = queryRows("action", "fun = " + funType.ordinal(), null);
		int count = actions.getCount();
		List rtn = new ArrayList();
		if (count > 0) {
			// The queued symbols are read only when at least one action row exists.
			List liveSymbols = new ArrayList(CandlestickAlertManager.drainQueuedSymbols());
			List allsymbols = null;
			if (funType.equals(FunctionType.PATTERN))
				allsymbols = CandlestickAlertManager.buildAlertKeys();
			else
				allsymbols = TrendScanner.buildKeys();

			// This value is true up to 15:05.
			boolean beforeCutoff = isBeforeCutoff();

			actions.moveToFirst();
			while (!actions.isAfterLast()) {
				ScreenerGroup group;
				int aqueryDate = actions.getInt(4);
				// dayCount is querydate minus the stored date in days, so a stored date later than
				// querydate gives a negative count.
				if (aqueryDate > 0)
					dayCount = daysBetween(querydate, aqueryDate);
				else
					dayCount = 0;

				if (aqueryDate == 0) {
					group = new ScreenerGroup();
					group.setName(actions.getString(0));
					group.setIndex(actions.getInt(2));
					group.setItems(allsymbols);
					group.setVisible(true);
					rtn.add(group);
				} else if (dayCount >= 1) {
					group = new ScreenerGroup();
					group.setName(actions.getString(0));
					group.setIndex(actions.getInt(2));
					group.setItems(allsymbols);
					group.setVisible(true);
					rtn.add(group);
				} else if (beforeCutoff) {
					if (liveSymbols.size() > 0) {
						group = new ScreenerGroup();
						group.setName(actions.getString(0));
						group.setIndex(actions.getInt(2));
						group.setItems(liveSymbols);
						group.setVisible(false);
						rtn.add(group);
					}
				} else if (dayCount > 0) {
					group = new ScreenerGroup();
					group.setName(actions.getString(0));
					group.setIndex(actions.getInt(2));
					group.setItems(allsymbols);
					group.setVisible(true);
					rtn.add(group);
				} else if (liveSymbols.size() > 0) {
					group = new ScreenerGroup();
					group.setName(actions.getString(0));
					group.setIndex(actions.getInt(2));
					group.setItems(liveSymbols);
					group.setVisible(false);
					rtn.add(group);
				}
				actions.moveToNext();
			}

			liveSymbols.clear();
			// Clearing runs after the groups were built; setItems gave each group its own copy of
			// these lists.
			allsymbols.clear();
		}

		actions.close();
		return rtn;
	}

	/**
	 * Unlike listMatchingActions, every row gets the full key list and is visible whatever its
	 * dates. querydate is not used, and the queued symbols are read even when no row exists.
	 */
	public static List listAllActions(int querydate, FunctionType funType) {
		Cursor actions = queryRows("action", "fun = " + funType.ordinal(), null);
		int count = actions.getCount();
		List rtn = new ArrayList();
		List liveSymbols = new ArrayList(CandlestickAlertManager.drainQueuedSymbols());
		List allsymbols;
		if (funType.equals(FunctionType.PATTERN))
			allsymbols = CandlestickAlertManager.buildAlertKeys();
		else
			allsymbols = TrendScanner.buildKeys();

		if (count > 0) {
			actions.moveToFirst();
			while (!actions.isAfterLast()) {

				ScreenerGroup group = new ScreenerGroup();
				group.setName(actions.getString(0));
				group.setIndex(actions.getInt(2));
				// setItems gives the group its own copy of the list, which is cleared below before
				// the result is returned.
				group.setItems(allsymbols);
				group.setVisible(true);
				rtn.add(group);
				actions.moveToNext();
			}
		}
		actions.close();
		liveSymbols.clear();
		allsymbols.clear();
		return rtn;
	}

	/**
	 * Compares minutes since midnight in the default time zone with the cutoff, inclusive: 15:05
	 * is 905 minutes and returns true, 15:06 is 906 and returns false.
	 */
	public static boolean isBeforeCutoff() {
		Calendar now = Calendar.getInstance();
		int currentMinutes = now.get(Calendar.HOUR_OF_DAY) * 60
				+ now.get(Calendar.MINUTE);
		return currentMinutes <= getCutoffMinutes();
	}

	// 15:05 as minutes of the day
	public static int getCutoffMinutes() {
		return 15 * 60 + 5;
	}

	/**
	 * Up to and including the cutoff the trade date is yesterday, after it today; for example at
	 * 10:00 on the 15th it packs the 14th. Calendar months are zero-based, hence the plus one.
	 */
	public static int getTradeDate() {
		Calendar now = Calendar.getInstance();
		if (isBeforeCutoff()) {
			now.add(Calendar.DATE, -1);
		}

		return DataUtils.packDate(now.get(Calendar.YEAR),
				now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE));
	}

	/**
	 * Returns date minus queryday in whole days, positive when date is later; for example the 15th
	 * against the 13th gives 2.
	 */
	public static int daysBetween(int date, int queryday) {
		int Days = 0;
		Calendar d1 = Calendar.getInstance();
		Calendar d2 = Calendar.getInstance();
		int[] dc = decodeDate(date);
		int[] 	d = decodeDate(queryday);
		
		if (dc != null)
		d1.set(dc[0], dc[1] - 1, dc[2]);  
		if (d != null)
		d2.set(d[0], d[1] - 1, d[2]);
		
		// Both Calendars keep the current time of day, so only the date difference counts.
		// Rounding to the nearest day absorbs a DST shift.
		Days = (int) Math.round((d1.getTimeInMillis() - d2.getTimeInMillis()) / (1000.0 * 60 * 60 * 24));
		return Days;
	};

	/**
	 * Splits a packed date: the bits from 9 up hold the year counted from 1960, bits 5 to 8 the
	 * month, the low five bits the day. For example 32879 gives 64 + 1960 = 2024, (32879 >> 5) &
	 * 15 = 3 and 32879 & 31 = 15, so 2024-03-15.
	 */
	private static int[] decodeDate(int today) {
		int[] rtn = null;
		try {
			rtn = new int[3];
			rtn[0] = (today >> 9) + 1960;
			rtn[1] = (today >> 5) & 0x0F;
			rtn[2] = today & 0x1F;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
	}

	/**
	 * When Quadetec.isPremiumMenu() is true the pattern rows are checked, otherwise the trend rows
	 * when isTrend() is true, and otherwise it returns false. A row whose alert_tadate (column 6)
	 * is 0 counts as unseen. Otherwise the alert is new when the trade date passes the checked
	 * date by more than one day before the cutoff, or by more than zero days after it.
	 */
	public static boolean hasAlert(String symbol) {
		int funType;

		if (Quadetec.isPremiumMenu()) {
			funType = FunctionType.PATTERN.ordinal();
		} else {
			if (Quadetec.isTrend()) {
				funType = FunctionType.TREN.ordinal();

			} else
				return false;
		}

		Cursor cc = queryRows("action", "commodityid = \"" + escapeQuotes(symbol) + "\" and fun = " + funType, null);
		
		boolean polled = isBeforeCutoff();
		
		// Only the first matching row is checked, even if several share this symbol and type.
		if (cc.getCount() > 0 && cc.moveToFirst()) {
			int tadate = cc.getInt(6);
			if (tadate != 0) {
				// For example, after the cutoff on the same day the row was checked, diffDays is 0
				// and nothing is reported until a later trade date.
				int tradingdate = getTradeDate();
				int diffDays = daysBetween(tradingdate, tadate);
			
				if (polled) {
					if (diffDays > 1) {
						cc.close();
						return true;
					}
				} else {
					if (diffDays > 0) {
						cc.close();
						return true;
					}
				}
			} else {
				// The cursor is closed before this early return.
				cc.close();
				return true;
			}

		}
		cc.close();
		return false;

	}

	/**
	 * Stores the current trade date in alert_tadate so that hasAlert stops reporting this symbol
	 * until a later trade date; it writes only when Client.isLoggedIn() is true.
	 */
	public static void markAlertChecked(String symbol) {
		int funType;

		if (Quadetec.isPremiumMenu()) {
			funType = FunctionType.PATTERN.ordinal();
		} else {
			if (Quadetec.isTrend()) {
				funType = FunctionType.TREN.ordinal();
			} else
				return;

		}

		if (Client.isLoggedIn()) {
			String where = "commodityid = \"" + escapeQuotes(symbol) + "\" and fun = " + funType;
			ContentValues values = new ContentValues();
			values.put("alert_tadate", getTradeDate());
			updateRows("action", values, where);
		}
		return;
	}

	/**
	 * type 0 deletes the row; when no row exists, one is inserted with an empty alertvalue and
	 * zero dates.
	 */
	public static void setAlertType(String symbol, FunctionType funType,
			int type) {
		String where = "commodityid = \"" + escapeQuotes(symbol) + "\" and fun = "
				+ funType.ordinal();

		if (type == 0) {
			deleteRows("action", where);
		} else {
			Cursor c = queryRows("action", where, null);
			if (c.getCount() == 0) {
				c.close();
				ContentValues values = new ContentValues();
				values.put("commodityid", symbol);
				values.put("fun", funType.ordinal());
				values.put("alertvalue", "");
				values.put("alert_tadate", 0);
				values.put("period", 0);
				values.put("type", type);
				values.put("querydate", 0);
				insertRow("action", values);
			} else {
				if (c.moveToFirst()) {
					int oldtype = c.getInt(2);
					c.close();
					ContentValues values = new ContentValues();
					// Moving from type 1 or 2 to type 3 keeps the stored alert ids and querydate.
					// Any other change of type clears them, and the same type leaves the row
					// alone.
					if ((oldtype == 1 || oldtype == 2) && type == 3) {
						values.put("type", type);
						updateRows("action", values, where);
					} else if (oldtype != type) {
						values.put("alertvalue", "");
						values.put("querydate", 0);
						values.put("type", type);
						updateRows("action", values, where);
					}
				}

			}
		}
	}

	/**
	 * Inserts the row or, if one exists, overwrites alertvalue and querydate; on that update path
	 * alerttype is not written, so the stored type stays.
	 */
	public static void saveAlert(String symbol, String alertvalue,
			FunctionType type, int querydate, int alerttype) {
		String where = "commodityid = \"" + escapeQuotes(symbol) + "\" and fun = "
				+ type.ordinal();
		Cursor c = queryRows("action", where, null);
		int count = c.getCount();
		c.close();
		if (count == 0) {
			ContentValues values = new ContentValues();
			values.put("commodityid", symbol);
			values.put("fun", type.ordinal());
			values.put("alertvalue", alertvalue);
			values.put("period", 0);
			values.put("type", alerttype);
			values.put("querydate", querydate);
			insertRow("action", values);
		} else {
			ContentValues values = new ContentValues();
			values.put("alertvalue", alertvalue);
			values.put("querydate", querydate);
			updateRows("action", values, where);
		}
	}

	/**
	 * Returns the alert ids now stored for the symbol. With no row it inserts alertvalue as given;
	 * with an empty alertvalue it returns the stored value and writes nothing.
	 */
	public static String mergeAlertValue(String symbol, String alertvalue,
			FunctionType type, int querydate, int alerttype) {
		String where = "commodityid = \"" + escapeQuotes(symbol) + "\" and fun = "
				+ type.ordinal();
		Cursor c = queryRows("action", where, null);
		if (c.getCount() == 0) {
			c.close();
			ContentValues values = new ContentValues();
			values.put("commodityid", symbol);
			values.put("fun", type.ordinal());
			values.put("alertvalue", alertvalue);
			values.put("period", 0);
			values.put("type", alerttype);
			values.put("querydate", querydate);
			insertRow("action", values);
		} else {
			if (alertvalue.length() == 0) {
				alertvalue = "";
				if (c.moveToFirst()) {
					alertvalue = c.getString(3);
				}
				c.close();
			} else {
				String oldalertvalue = "";
				if (c.moveToFirst()) {
					oldalertvalue = c.getString(3);
					// prepend the new ids that are not stored yet
					if (oldalertvalue.length()>0)
					{
						// Each new id not already present goes in front, so stored "a" merged with
						// "c&d" becomes "c&a" and then "d&c&a". Wrapping both sides in '&' keeps
						// id "a" from matching inside "ab".
						String id[] = alertvalue.split("&");
					for (int k = 0; k < id.length; k++)
						if (("&" + oldalertvalue + "&").indexOf("&" + id[k] + "&") == -1) {
							oldalertvalue = id[k] + "&" + oldalertvalue;
						}
					}
					else
						oldalertvalue = alertvalue;
				}
				c.close();
				alertvalue = oldalertvalue;
				ContentValues values = new ContentValues();
				values.put("alertvalue", alertvalue);
				values.put("type", alerttype);
				values.put("querydate", querydate);
				updateRows("action", values, where);
			}
		}
		return alertvalue;
	}

	/**
	 * The where has no fun condition, so the symbol's rows of both function types are deleted.
	 */
	public static void deleteAlerts(String symbol) {
		String where = "commodityid = \"" + escapeQuotes(symbol) + "\"";
		deleteRows("action", where);
	}

	// doubles '"' so the value stays inside a double-quoted SQL literal
	private static String escapeQuotes(String value) {
		// String.valueOf turns a null value into the text "null".
		return String.valueOf(value).replace("\"", "\"\"");
	}
}
