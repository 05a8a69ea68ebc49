/*
 * Reads and writes divergence screens through a DivergenceDbHelper across four tables. A screen
 * row in mydivergence and its settings row in divergence share the same id, while results and the
 * per-run record are keyed by id plus session. getAllItems seeds 24 screens on first use and joins
 * each one with its config. saveConfig and saveResults replace old rows by deleting before
 * writing. Inserts and updates go through the helper's beginTransaction, write, endTransaction
 * sequence, while deletes and reads do not.
 */
package com.quadetec.android.quadetec.data.r;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;

import java.util.ArrayList;
import java.util.List;

public class DivergenceRepository {
	Context context;

	public DivergenceRepository(Context context) {
		this.context = context;
		dbHelper = new DivergenceDbHelper(context);
	}

	DivergenceDbHelper dbHelper;
	public final String prefix = "My";

	public List<DivergenceItem> getAllItems() {
		Cursor c = dbHelper.query6("mydivergence", null, "id");
		int count = c.getCount();
		if (count == 0) {
			c.close();
			dbHelper.beginTransaction();
			// Runs only when mydivergence is empty. It adds 12 rows with longorshort 0 named "My
			// 1" to "My 12", then 12 rows with longorshort 1 reusing the same names; for example,
			// i=13 gives "My 2" with 1.
			for (int i = 0; i < 24; i++) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("name", prefix + " " + ((i < 12 ? (i+1) : (i-12+1))));
				contentValues.put("longorshort", (i < 12 ? 0 : 1));
				contentValues.put("insession_advcode", "");
				contentValues.put("offsession_advcode", "");
				dbHelper.insert("mydivergence", contentValues);
			}
			dbHelper.endTransaction();
			// Re-queried because the first cursor was closed and held no rows.
			c = dbHelper.query6("mydivergence", null, "id");
		}

		List<DivergenceItem> items = new ArrayList<DivergenceItem>();
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			DivergenceItem item = new DivergenceItem(c);
			Cursor c2 = dbHelper.query6("divergence", "id = " + item.getId(), null);

			// A screen without a divergence row keeps a null config, unlike getConfig, which
			// returns defaults.
			DivergenceConfig config = null;
			if ((c2.getCount()) > 0 && c2.moveToFirst()) {
				config = new DivergenceConfig(c2,item.getLongOrShort());
			}
			c2.close();

			item.setConfig(config);

			items.add(item);
		}
		c.close();

		return items;
	}

	/**
	 * Returns null when no mydivergence row has this id; otherwise returns the item with its
	 * config, or with a null config as in getAllItems.
	 */
	public DivergenceItem getItem(int id) {
		Cursor c = dbHelper.query6("mydivergence", "id = " + id, null);

		DivergenceItem item = null;
		if (c.getCount() > 0 && c.moveToFirst()) {
			item = new DivergenceItem(c);

			Cursor c2 = dbHelper.query6("divergence", "id = " + item.getId(), null);

			DivergenceConfig config = null;
			if ((c2.getCount()) > 0 && c2.moveToFirst()) {
				config = new DivergenceConfig(c2,item.getLongOrShort());
			}
			c2.close();

			item.setConfig(config);
		}
		c.close();

		return item;
	}
	
	/**
	 * When no divergence row exists, returns defaults without saving them: period 0, 120 candles,
	 * main angle 45, indicator angles 20, and only the volume clause enabled. The session always
	 * comes from the argument because the table does not store it.
	 */
	public DivergenceConfig getConfig(int id, int session) {
		Cursor c = dbHelper.query6("divergence", "id = " + id, null);

		DivergenceConfig config = null;

		if (c.getCount() > 0) {
			if (c.moveToFirst()) {
				config = new DivergenceConfig(c,session);
			}
		} else {
			config = new DivergenceConfig();
			config.setId(id);
			config.setSession(session);
			
			config.setPeriod(0);
			config.setCandleCount(120);
			config.setMainChartAngle(45);
			
			config.setVolAngle(20);
			config.setKdAngle(20);
			config.setRsiAngle(20);
			config.setMacdAngle(20);
			config.setObvAngle(20);
			
			config.setVolFlag(true);
			config.setKdFlag(false);
			config.setRsiFlag(false);
			config.setMacdFlag(false);
			config.setObvFlag(false);
		}
		c.close();

		return config;
	}

	public boolean hasConfig(int id) {
		Cursor c = dbHelper.query6("divergence", "id = " + id, null);

		boolean has = c.getCount() > 0;

		c.close();
		return has;
	}
	
	
	/**
	 * Boolean flags are stored as 1 or 0, which DivergenceConfig reads back by comparing with 1.
	 */
	public void saveConfig(DivergenceConfig config) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", config.getId());
		contentValues.put("period", config.getPeriod());
		contentValues.put("candkestickcount", config.getCandleCount());
		contentValues.put("mainChartAngle", config.getMainChartAngle());
		
		contentValues.put("volangle", config.getVolAngle());
		contentValues.put("kdangle", config.getKdAngle());
		contentValues.put("rsiangle", config.getRsiAngle());
		contentValues.put("macdangle", config.getMacdAngle());
		contentValues.put("obvangle", config.getObvAngle());
		
		contentValues.put("volflag", config.isVolFlag());
		contentValues.put("kdflag", config.isKdFlag());
		contentValues.put("rsiflag", config.isRsiFlag());
		contentValues.put("macdflag", config.isMacdFlag());
		contentValues.put("obvflag", config.isObvFlag());
		
		// Deletes every result for this id in both sessions before the settings are written.
		String id_and_snapTime = "id = " + config.getId();
		dbHelper.delete2("divergenceresult", id_and_snapTime);
		
		// Updates when a row exists and inserts otherwise, so divergence keeps one row per id.
		if (hasConfig(config.getId())) {
			dbHelper.beginTransaction();
			dbHelper.update("divergence", contentValues, "id = " + config.getId());
			dbHelper.endTransaction();
		} else {
			dbHelper.beginTransaction();
			dbHelper.insert("divergence", contentValues);
			dbHelper.endTransaction();
		}
	}
	
	public void saveResults(DivergenceItem config,List<eq_paser.resultitem> resultItems, int total, int querryDate,int session) {
		// An empty list deletes the rows for this id and session instead of inserting any. In both
		// cases the record row with total and query date is rewritten. config must carry a
		// non-null DivergenceConfig, which each DivergenceResult reads.
		if (resultItems.size() > 0) {
			List<DivergenceResult> results = new ArrayList<DivergenceResult>();
			for (eq_paser.resultitem item : resultItems) {
				// Create and update dates both receive querryDate.
				results.add(new DivergenceResult(config,item, querryDate,querryDate,session));
			}
			replaceResults(config.getId(),session,results);
		} else {
			String id_and_snapTime = "id = " + config.getId() + " and session = " + session;
			dbHelper.delete2("divergenceresult", id_and_snapTime);
		}
		
		saveRecord(config.getId(),session,querryDate,total);
	}
	
	
	private void replaceResults(int id, int session,List<DivergenceResult> persistants) {
		
		// The delete runs before and outside the insert transaction; a null list leaves this id
		// and session with no rows.
		String id_and_session = "id = " + id + " and session = " + session;
		dbHelper.delete2("divergenceresult", id_and_session);
		
		
		if (persistants != null) {
			dbHelper.beginTransaction();
			for (DivergenceResult persistant : persistants) {
				// Each field must land in the column whose index getResults and getCreateDate
				// read: commodityid 2, cost 3, datasession 4, create_date 5.
				ContentValues contentValues = new ContentValues();
				contentValues.put("id", persistant.getId());
				contentValues.put("session", persistant.getSession());
				contentValues.put("datasession", persistant.getDataSession());				
				contentValues.put("create_date", persistant.getCreateDate());
				contentValues.put("update_date", persistant.getUpdateDate());
				
				contentValues.put("commodityid", persistant.getCommodityId());
				contentValues.put("kd", persistant.isVol());
				contentValues.put("vol", persistant.isKd());
				contentValues.put("rsi", persistant.isRsi());
				contentValues.put("macd", persistant.isMacd());
				contentValues.put("obv", persistant.isObv());
				
				contentValues.put("cost", persistant.getCost());
				dbHelper.insert("divergenceresult", contentValues);
			}
			dbHelper.endTransaction();
		}
	}

	/**
	 * Reads create_date (column 5) from the first matching row, or returns 0 when there are no
	 * results.
	 */
	public int getCreateDate(int id, int session) {
		String arg = "id = '" + id + "' and session = " + session;
		Cursor c = dbHelper.query6("divergenceresult", arg, null);
		int time = 0;
		if (c.getCount() > 0 && c.moveToFirst()) {
			time = c.getInt(5);
		}
		c.close();
		return time;
	}
	
	/**
	 * Reads total (column 3) from the record row, or returns 0 when none exists; isRecordMissing
	 * tells an absent record apart from a zero total.
	 */
	public int getTotal(int id, int session) {
		String arg = "id = '" + id + "' and session = " + session;
		Cursor c = dbHelper.query6("divergenceresultrecord", arg, null);
		int time = 0;
		if (c.getCount() > 0 && c.moveToFirst()) {
			time = c.getInt(3);
		}
		c.close();
		return time;
	}

	/**
	 * Rebuilds resultitems from stored rows, the reverse of the DivergenceResult mapping: name
	 * from commodityid, score from cost, rank from datasession. Returns an empty list when nothing
	 * is stored.
	 */
	public List<eq_paser.resultitem> getResults(int id, int session) {
		String arg = "id = '" + id + "' and session = " + session;
		Cursor c = dbHelper.query6("divergenceresult", arg, null);
		List<eq_paser.resultitem> results = new ArrayList<eq_paser.resultitem>();
		int count = c.getCount();
		if (count > 0) {
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				eq_paser.resultitem item = new eq_paser.resultitem();
				item.setName(c.getString(2));
				item.setScore(c.getFloat(3));
				item.setRank(c.getInt(4));
				results.add(item);
			}
		}
		c.close();
		return results;
	}
	
	public void setItemName(int id, String newName) {
		ContentValues values = new ContentValues();
		values.put("name", newName);
		dbHelper.beginTransaction();
		dbHelper.update("mydivergence", values, "id = " + id);
		dbHelper.endTransaction();
	}
	
	public void setAdvCode(int id, int session,String newCode) {
		ContentValues values = new ContentValues();
		// Session 1 writes insession_advcode; every other value writes offsession_advcode.
		values.put((session == 1) ? "insession_advcode" : "offsession_advcode", newCode);
		dbHelper.beginTransaction();
		dbHelper.update("mydivergence", values, "id = " + id);
		dbHelper.endTransaction();
	}

	public boolean isRecordMissing(int id ,int session) {
		String arg = "id = '" + id + "' and session = " + session;
		Cursor c = dbHelper.query6("divergenceresultrecord", arg, null);
		boolean empty = !(c.getCount() > 0 && c.moveToFirst());
		c.close();
		return empty;
		
	}

	
	public void saveRecord(int id, int session, int querryDate, int total) {
		// Deleting and then inserting keeps at most one record per id and session.
		String id_and_session = "id = '" + id + "' and session = " + session;
		dbHelper.delete2("divergenceresultrecord", id_and_session);
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", id);
		contentValues.put("session", session);
		contentValues.put("querydate", querryDate);
		contentValues.put("total", total);
		dbHelper.beginTransaction();
		dbHelper.insert("divergenceresultrecord", contentValues);
		dbHelper.endTransaction();
				
	}
}
