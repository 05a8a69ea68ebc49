/*
 * Reads and writes trade and cash rows of one portfolio database, using the long table for the
 * database named longDB and the short table otherwise. Query methods open a readable handle into
 * the shared db field and map each row onto a TradeRecordBean. The insert and exit methods use
 * whatever handle db already holds, so they are meant to run between beginTransaction, which opens
 * a writable handle and starts a transaction, and endTransaction, which commits it. getAllTrades,
 * queryTrades and removeTrade clear db when done. Each new trade or cash row gets a millisecond
 * key from the class-wide nextTimestamp counter.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class Period {
	private String dbName;
	private String tableName;
	/**
	 * Shared handle, set by beginTransaction, removeTrade or the query methods; the insert and
	 * exit methods use it without opening one first.
	 */
	private SQLiteDatabase db;
	private final DepositListAdapter helper;
	/**
	 * Last key handed out by nextTimestamp; static, so all instances in the process share one
	 * increasing sequence.
	 */
	private static long lastTimestamp;

	/**
	 * Returns the current time in milliseconds, or one more than the last key if the clock has not
	 * moved past it; calls at 1000, 1000 and 999 ms yield 1000, 1001 and 1002. Synchronized so
	 * concurrent inserts cannot receive the same key.
	 */
	private static synchronized long nextTimestamp() {
		long now = System.currentTimeMillis();
		if (now <= lastTimestamp) {
			now = lastTimestamp + 1;
		}
		lastTimestamp = now;
		return now;
	}

	public Period(Context context, String dbName, String tableName) {
		this.helper = new DepositListAdapter(context, 1, dbName);
		this.dbName = dbName;
		this.tableName = tableName;
	}
	/**
	 * Returns every row of this database's table, oldest key first.
	 */
	public List getAllTrades() {
		List<TradeRecordBean> trades = new ArrayList<TradeRecordBean>();
		this.db = this.helper.getReadableDatabase();

		if (this.dbName.equals("longDB"))
			this.tableName = "long";
		else {
			this.tableName = "short";
		}

		Cursor cursor = this.db.query(this.tableName, null, null, null, null, null, "timestamp asc");

		if (cursor != null) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				TradeRecordBean recordBean = new TradeRecordBean();
				String typeName = cursor.getString(cursor.getColumnIndex("type"));

				if (cursor.getString(cursor.getColumnIndex("type")) != null) {
					// valueOf throws IllegalArgumentException if the stored type is not the name
					// of a PositionType constant.
					PositionType positionType = PositionType.valueOf(typeName);
					recordBean.setType(positionType);
				}
				// The bean setters do not follow the column names: enterDate goes to setQuantity,
				// exitDate to setCount, volume to setPriority, enterFee to setGain and exitFee to
				// setStop; queryTrades uses the same mapping.
				recordBean.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
				recordBean.setQuantity(cursor.getInt(cursor.getColumnIndex("enterDate")));
				recordBean.setCount(cursor.getInt(cursor.getColumnIndex("exitDate")));
				recordBean.setSymbol(cursor.getString(cursor.getColumnIndex("symbol")));
				recordBean.setPrice(cursor.getDouble(cursor.getColumnIndex("enterPrice")));
				recordBean.setTarget(cursor.getDouble(cursor.getColumnIndex("exitPrice")));
				recordBean.setPriority(cursor.getInt(cursor.getColumnIndex("volume")));

				recordBean.setGain(cursor.getDouble(cursor.getColumnIndex("enterFee")));
				recordBean.setStop(cursor.getDouble(cursor.getColumnIndex("exitFee")));

				// Every row is added here, so index i always equals the current list size.
				trades.add(i, recordBean);
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		this.db = null;

		Log.d("test", "getlist()  -- query successfully");
		return trades;
	}

	/** Volume-weighted enter price of the still open rows of a symbol, or 0 if there are none. */
	public double getAverageCost(String symbol) {
		double averageCost = 0.0D;
		this.db = this.helper.getReadableDatabase();

		if (this.dbName.equals("longDB"))
			this.tableName = "long";
		else {
			this.tableName = "short";
		}
		String[] selectionArgs = { symbol };

		Cursor cursor = this.db.query(this.tableName, null, " symbol=?", selectionArgs, null, null, "timestamp asc");

		if (cursor != null) {
			cursor.moveToFirst();
			double totalVolume = 0.0D;
			double totalCost = 0.0D;
			for (int i = 0; i < cursor.getCount(); i++) {
				// A row whose exitDate is still 0, the column default, has not been closed, so
				// only those count; open rows of 100 at 10 and 50 at 16 give (1000 + 800) / 150 =
				// 12.
				if (cursor.getInt(cursor.getColumnIndex("exitDate")) == 0) {
					int volume = cursor.getInt(cursor.getColumnIndex("volume"));

					totalCost += cursor.getDouble(cursor.getColumnIndex("enterPrice")) * volume;
					totalVolume += (double) volume;
				}
				cursor.moveToNext();
			}

			if (totalVolume != 0.0D) {
				averageCost = totalCost / totalVolume;
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		Log.d("test", "query  getActionListCost(String symbolID)  successfully!");
		return averageCost;
	}
	/**
	 * Runs a caller-supplied WHERE clause; selectionArgs must hold at least one element, since its
	 * first value picks the sort order.
	 */
	public List queryTrades(String selection, String[] selectionArgs){
		Cursor cursor = null;
		List trades = new ArrayList();
		this.db = this.helper.getReadableDatabase();

		if (this.dbName.equals("longDB"))
			this.tableName = "long";
		else {
			this.tableName = "short";
		}
		// Cash rows are ordered by enterDate first and by key only among equal dates; other
		// queries sort by key alone.
		if (selectionArgs[0].equals("Cash")) {
			Log.d("test", "Cash");
			cursor = this.db.query(this.tableName, null, selection, selectionArgs, null, null, "enterDate ,timestamp asc");
		}
		else {
			cursor = this.db.query(this.tableName, null, selection, selectionArgs, null, null, "timestamp asc");
		}

		if (cursor != null) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				TradeRecordBean recordBean = new TradeRecordBean();
				String typeName = cursor.getString(cursor.getColumnIndex("type"));

				if (cursor.getString(cursor.getColumnIndex("type")) != null){
					PositionType positionType = PositionType.valueOf(typeName);
					recordBean.setType(positionType);
					recordBean.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
					recordBean.setQuantity(cursor.getInt(cursor.getColumnIndex("enterDate")));
					recordBean.setCount(cursor.getInt(cursor.getColumnIndex("exitDate")));
					recordBean.setSymbol(cursor.getString(cursor.getColumnIndex("symbol")));
					recordBean.setPrice(cursor.getDouble(cursor.getColumnIndex("enterPrice")));
					recordBean.setTarget(cursor.getDouble(cursor.getColumnIndex("exitPrice")));
					recordBean.setPriority(cursor.getInt(cursor.getColumnIndex("volume")));

					recordBean.setGain(cursor.getDouble(cursor.getColumnIndex("enterFee")));
					recordBean.setStop(cursor.getDouble(cursor.getColumnIndex("exitFee")));

					// Rows with a null type are skipped here, so the list is appended to rather
					// than indexed by cursor position.
					trades.add(recordBean);
				}
				cursor.moveToNext();

			}
			Log.d("test", " getlist(String selection,String[] selectionArgs) -- query successfully") ;
		}
		else {
			Log.d("test", " getlist(String selection,String[] selectionArgs) -- database is empty!");
		}

		if (cursor != null) {
			cursor.close();
		}
		this.db = null;
		return trades;
	}

	/**
	 * Inserts an open long row with exitDate and exitPrice left at their 0 defaults; the table is
	 * long whatever dbName is, and db must already be open, normally through beginTransaction.
	 */
	public void enterLongTrade(String symbol,int enterDate,double enterPrice, int volume,double enterFee)
	{

		this.tableName = "long";

		ContentValues cv = new ContentValues();
		// The millisecond timestamp is the primary key; nextTimestamp keeps it distinct between
		// inserts made in the same millisecond.
		cv.put("timestamp", Long.valueOf(nextTimestamp()));
		cv.put("enterDate", Integer.valueOf(enterDate));
		cv.put("symbol", symbol);
		cv.put("type", PositionType.Long.toString());
		cv.put("volume", Integer.valueOf(volume));
		cv.put("enterPrice", Double.valueOf(enterPrice));
		cv.put("enterFee", Double.valueOf(enterFee));
		db.insert(this.tableName, null, cv);
		Log.d("test", this.tableName + " enterLongTrade_tradeProvider success!! ");
	}
	/**
	 * Same as enterLongTrade but the row goes to the short table with the Short type.
	 */
	public void enterShortTrade(String symbol,int enterDate,double enterPrice, int volume,double enterFee)
	{

		this.tableName = "short";

		ContentValues cv = new ContentValues();
		cv.put("timestamp", Long.valueOf(nextTimestamp()));
		cv.put("enterDate", Integer.valueOf(enterDate));
		cv.put("symbol", symbol);
		cv.put("type", PositionType.Short.toString());
		cv.put("volume", Integer.valueOf(volume));
		cv.put("enterPrice", Double.valueOf(enterPrice));
		cv.put("enterFee", Double.valueOf(enterFee));
		this.db.insert(this.tableName, null, cv);
		Log.d("test",this.tableName + " enterShortTrade_tradeProvider success!!");
	}

	/**
	 * Closes part of an open trade: the open row keeps the remaining volume and its share of
	 * the enter fee, and the closed part is stored as a new row.
	 */
	public void exitTrade(long timestamp,int exitDate,double exitPrice,int volume,double exitFee) {
		String symbol = "";

		String type = "";

		int enterDate = 0;
		int _volume = 0;
		double enterPrice = 0.0D;
		double enterFee = 0.0D;
		if (this.dbName.equals("longDB")) {
			this.tableName = "long";
			type = PositionType.Long.toString();
		} else {
			this.tableName = "short";
			type = PositionType.Short.toString();
		}

		// Looks up the open row by key through the existing db handle, so beginTransaction must
		// have opened it.
		Cursor cursor = this.db.query(this.tableName, new String[] { "timestamp", "volume", "enterPrice",
				"enterFee", "enterDate","symbol" }, "timestamp =  ?", 
				new String[] { String.valueOf(timestamp) }, null, null,
				"timestamp");

		if (cursor != null && cursor.moveToFirst()) {
			_volume = cursor.getInt(cursor.getColumnIndex("volume"));
			enterPrice = cursor
					.getDouble(cursor.getColumnIndex("enterPrice"));
			enterDate = cursor.getInt(cursor
					.getColumnIndex("enterDate"));
			symbol = cursor.getString(cursor
					.getColumnIndex("symbol"));

			int remainingVolume = _volume - volume;
			// Closing the whole volume deletes the open row; the update below then matches no row,
			// and only the closed row is left.
			if (remainingVolume == 0) {
				this.db = this.helper.getWritableDatabase();
				this.db.delete(this.tableName, "timestamp = ?",
						new String[] { String.valueOf(timestamp) });
				Log.d("test",this.dbName + " volume = 0 , removeTrade list item in exitTrade ok");
			}
			enterFee = cursor.getDouble(cursor.getColumnIndex("enterFee"));

			cursor.getDouble(cursor
					.getColumnIndex("enterFee"));
			_volume = cursor.getInt(cursor.getColumnIndex("volume"));

			String sql = "update "+tableName + " set volume=? ,enterFee=? where timestamp=? ";

			// Shrinks the open row to the remaining volume and fee; exiting 40 of 100 with an
			// enter fee of 10 leaves volume 60 and fee (1 - 0.4) * 10 = 6. The double cast keeps
			// the ratio from being cut to 0 by integer division.
			db.execSQL(sql, new String[] {
					String.valueOf(remainingVolume),
					String.valueOf((1 - ((double) volume/_volume)) * enterFee),
					String.valueOf(timestamp)
			});

			// The closed row carries no timestamp, so SQLite assigns the INTEGER PRIMARY KEY
			// itself as the rowid.
			ContentValues cv = new ContentValues();
			cv.put("type", type);
			cv.put("symbol", symbol);
			cv.put("enterDate", Integer.valueOf(enterDate));
			cv.put("exitDate", Integer.valueOf(exitDate));
			cv.put("enterPrice", Double.valueOf(enterPrice));
			cv.put("volume", Integer.valueOf(volume));
			cv.put("exitPrice", Double.valueOf(exitPrice));

			// The closed part takes the rest of the fee, 10 * 0.4 = 4 in the example above, so the
			// two rows together still hold the original fee.
			enterFee = enterFee*( (double)volume/_volume);
			cv.put("enterFee", Double.valueOf(enterFee));
			cv.put("exitFee", Double.valueOf(exitFee));
			this.db.insert(this.tableName, null, cv);
		}
		if (cursor != null) {
			cursor.close();
		}
		Log.d("test",this.dbName + " exitTrade_tradeProvider success!!");
	}

	/**
	 * Deletes one row by key through its own writable handle, then clears db, so a later insert
	 * needs beginTransaction again.
	 */
	public void removeTrade(long timestamp) {
		this.db = this.helper.getWritableDatabase();

		if (this.dbName.equals("longDB"))
			this.tableName = "long";
		else {
			this.tableName = "short";
		}

		this.db.delete(this.tableName, "timestamp = ?",
				new String[] { String.valueOf(timestamp) });
		this.db = null;
		Log.d("test",this.dbName + " removeTrade(long timestamp) success!!");
	}

	/**
	 * Records a deposit as a Cash row holding the date in enterDate and the amount in enterPrice;
	 * unlike the trade inserts, it picks the table from dbName.
	 */
	public void addCash(int date,double amount)
	{
		if (this.dbName.equals("longDB"))
			this.tableName = "long";
		else {
			this.tableName = "short";
		}


		ContentValues cv = new ContentValues();
		cv.put("timestamp", Long.valueOf(nextTimestamp()));
		cv.put("type", "Cash");
		cv.put("enterDate", Integer.valueOf(date));
		cv.put("enterPrice", Double.valueOf(amount));
		db.insert(this.tableName, null, cv);
		Log.d("test",this.dbName + " add Cash success!!");
	}
	/**
	 * A withdrawal uses exitDate and exitPrice instead, so cash in and cash out are told apart by
	 * which pair is set.
	 */
	public void reduceCash(int date,double amount)
	{
		if (this.dbName.equals("longDB"))
			this.tableName = "long";
		else {
			this.tableName = "short";
		}

		ContentValues cv = new ContentValues();
		cv.put("timestamp", Long.valueOf(nextTimestamp()));
		cv.put("type", "Cash");
		cv.put("exitDate", Integer.valueOf(date));
		cv.put("exitPrice", Double.valueOf(amount));
		db.insert(this.tableName, null, cv);
		Log.d("test",this.dbName +" reduce Cash success!! ");
	}

	/**
	 * Opens a writable handle into db and starts a transaction on it; the insert and exit methods
	 * write through this handle.
	 */
	public void beginTransaction()
	{
		db = this.helper.getWritableDatabase();
		db.beginTransaction();
	}

	public void endTransaction()
	{
		try
		{
			// Marks the transaction successful before ending it, so every write since
			// beginTransaction is committed. If either call throws, the exception is only printed
			// and db keeps its handle.
			db.setTransactionSuccessful();
			db.endTransaction();
			db = null;
		}
		catch(SQLiteDatabaseLockedException e)
		{
			e.printStackTrace();
		} catch(IllegalStateException e){
			e.printStackTrace();
		}

	}


}
