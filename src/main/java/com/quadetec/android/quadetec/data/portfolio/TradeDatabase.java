/*
 * Reads and writes trade rows in one of two SQLite tables of identical layout, chosen by mode: 0
 * uses stockmanageDetails_long and 1 uses stockmanageDetails_short. Most methods get the database
 * from TradeDbHelper, set tableName from mode and then run a query, update, insert or delete; the
 * readers turn each row into a TradeDetailBean. The database and tableName fields are shared state
 * that each call rewrites, so beginTransaction must run before insertTrade or insertTradeAt, and
 * endTransaction after them. getCostBasis replays one symbol's trades in date order, matches each
 * Sell or Cover against the open lots and returns the extreme price among what remains.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/***
 * 交易明細資料庫存取類別, 透過 TradeDbHelper 開啟資料庫
 * 
 */

class TradeDatabase {

	/**
	 * Read only in log messages; the helper receives the file name straight from the constructor
	 * argument.
	 */
	private String dbName; // 資料庫檔名(帶入)
	/**
	 * Set from the helper by most methods and usually reset to null afterwards; insertTrade and
	 * insertTradeAt rely on it still holding the writable handle that beginTransaction left.
	 */
	private SQLiteDatabase database; // SQL物件
	/**
	 * Reassigned from mode at the start of every operation; a mode other than 0 or 1 leaves
	 * whatever value the last call set, which is null before any call.
	 */
	private String tableName; // 資料表名稱
	private final TradeDbHelper helper;
	/**
	 * Fixed after construction; it decides the table for every call and, in getCostBasis, whether
	 * Buy/Sell or Short/Cover matching applies.
	 */
	private int mode;

	/***
	 * TradeDatabse的有參建構子
	 * 
	 * @param context
	 *            上下文
	 * @param dbName
	 *            檔案名稱
	 * @param mode
	 *            0 long 1 short
	 */
	public TradeDatabase(Context context, String dbName, int mode) {

		// Schema version 1 is passed, so TradeDbHelper.onUpgrade runs only if that number is
		// raised; SQLiteOpenHelper does not open the file until a getter is called.
		this.helper = new TradeDbHelper(context, 1, dbName);
		this.dbName = dbName;
		this.mode = mode;
	}

	/***
	 * 取得分攤後的成本
	 * 
	 * @param symbolID
	 *            標的代號
	 * @return 回傳對應於symbolID的單位成本
	 */
	public double getCostBasis(String symbolID) {
		// TYPE mirrors mode and picks the matching branch below; for any other mode it stays 0, so
		// the long rules run.
		int TYPE = 0;
		List tradeDetailBean_list = new ArrayList(); // 源資料全部搜尋進來
		database = helper.getReadableDatabase();
		switch (mode) {
		case 0:
			tableName = "stockmanageDetails_long";
			TYPE = 0;
			break;
		case 1:
			tableName = "stockmanageDetails_short";
			TYPE = 1;
			break;
		default:
			break;
		}
		// 資料庫查詢
		// 方法query回傳的是一個Cursor物件
		Cursor cursor = database.query(tableName, null,
				"symbol=?", new String[] { symbolID }, null,
				null, "date asc,timestamp asc");

		// 判斷database是否有值可讀
		if (cursor != null && cursor.getCount() > 0) {

			// 由於query搜尋任何一筆資料後回傳Cursor物件,所以一定要使用moveToFirst將
			// Cursor拉回第一筆,否則資料從頭捉會遺失
			if (cursor.moveToFirst()) {
				// Rows arrive sorted by date, then timestamp, which is the order in which trades
				// are replayed; each row becomes a bean at index i, so the list keeps the cursor
				// order.
				for (int i = 0; i < cursor.getCount(); i++) {
					TradeDetailBean temp = new TradeDetailBean();
					// A null type leaves the action unset; a non-null value must spell a
					// TradeAction constant exactly, or valueOf throws IllegalArgumentException.
					if (cursor.getString(cursor.getColumnIndex("type")) != null) {
						temp.setAction(TradeAction.valueOf(cursor
								.getString(cursor.getColumnIndex("type"))));
					}
					temp.setTimestamp(cursor.getLong(cursor
							.getColumnIndex("timestamp")));
					temp.setQuantity(cursor.getInt(cursor.getColumnIndex("date")));
					temp.setSymbol(cursor.getString(cursor
							.getColumnIndex("symbol")));
					temp.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
					// The volume column becomes the bean's count, which the matching below lowers
					// in place on this same object.
					temp.setCount(cursor.getInt(cursor.getColumnIndex("volume")));
					temp.setComment(cursor.getString(cursor
							.getColumnIndex("text")));
					temp.setNote(cursor.getString(cursor
							.getColumnIndex("pattern")));
					tradeDetailBean_list.add(i, temp);
					// use cursor.moveToNext to get next data
					cursor.moveToNext();
				}
				Log.d("test", " getlist(String selection,String[] selectionArgs) -- query successfully");
			}

		} else {
			Log.d("test", " getlist(String selection,String[] selectionArgs) -- database is empty!");
		}
		// the query finish and close the cursor
		if (cursor != null)
			cursor.close();
		database = null;

		// Holds the open lots: Buy rows (long) or Short rows (short) not yet consumed, with their
		// counts reduced as they are partly matched.
		List matched_trans_list = new ArrayList(); // 匹配後交易
		int size = tradeDetailBean_list.size();
		// With no rows this block is skipped, the list stays empty and the method returns 0.0.
		if (size > 0) {
			// Each Buy adds a lot and each Sell takes volume out of the lots, so at the end only
			// unsold Buy volume remains.
			if (TYPE == 0) { // long
				// 將資料都已找出.開始執行匹配
				for (int i = 0; i < size; i++) {
					TradeDetail td = (TradeDetail) tradeDetailBean_list.get(i);
					int quantity = td.getCount();
					TradeAction action = td.getAction(); // long Sell
					switch (action) {
					case Buy:// 買
						// 不管名稱，先加入
						matched_trans_list.add(td);
						break;
					case Sell:// 賣

						// 排序
						// matched_trans_list的交易資料重新排序
						// get by price descending.
						if (matched_trans_list.size() > 1) {
							// Sorting by price descending puts the highest-priced open Buy at
							// index 0, which every Sell consumes first.
							Collections.sort(matched_trans_list,
									new LongSellPriceComparator(this));
						}

						// 是否可以撮合(一個或多個buy)
						// 判斷matched_trans_list的交易資料有值
						if (matched_trans_list.size() > 0) {
							// The loop body always ends in break, so only index 0 is handled: the
							// top lot absorbs the Sell and, if it is too small, the next lots in
							// sorted order absorb the rest.
							for (int current = 0; current < matched_trans_list
									.size(); current++) {
								TradeDetailBean temp = (TradeDetailBean) matched_trans_list
										.get(current);
								int tmp_count = temp.getCount();
								// 如果可以撮合的數量>=賣出的數量
								if (tmp_count >= quantity) {
									// Example: a lot of 300 and a Sell of 100 leave 200, written
									// back to the same bean at the same index; a Sell of exactly
									// 300 removes the lot.
									int left_over = tmp_count - quantity;
									// 剛好) 0
									if (left_over == 0) {
										matched_trans_list.remove(current);
									} else {
										temp.setCount(left_over);
										matched_trans_list.remove(current);
										matched_trans_list.add(current, temp);
									}
								} else {// 可以撮合的數量<賣出的數量

									// Example: lots 200@12 and 100@10 with a Sell of 250: the 200
									// lot is removed, tmpNeedQty is 50, the 100 lot is cut to 50,
									// and the method later returns 10.0.
									int tmpNeedQty = quantity - tmp_count;
									matched_trans_list.remove(current);
									// 再跑(一遍)向下一個less price 的 buy 扣除剩下賣出的數量
									int restCount = 0;
									// restCount sums the volumes taken so far; each lot that keeps
									// it below tmpNeedQty is removed whole, and the first lot that
									// reaches it keeps only the surplus. If the lots run out
									// first, the rest of the Sell goes unmatched and the list is
									// left empty.
									while (matched_trans_list.size() > 0) {
										TradeDetailBean temp_64 = (TradeDetailBean) matched_trans_list
												.get(0);
										int tmpVolume = temp_64.getCount();
										restCount += tmpVolume;
										if (restCount >= tmpNeedQty) {
											int surLeftCount = restCount
													- tmpNeedQty;
											if (surLeftCount != 0) {
												temp_64.setCount(surLeftCount);
												matched_trans_list.remove(0);
												matched_trans_list.add(0,
														temp_64);
												break;
											} else {
												matched_trans_list.remove(0);
												break;
											}
										} else {
											matched_trans_list.remove(0);
										}
									}
								}
								break;
							}
						}
						break;
					default:
						break;
					}
				}
			} else if (TYPE == 1) {// short
				// 將資料都已找出.開始執行匹配
				for (int i = 0; i < size; i++) {
					TradeDetail td = (TradeDetail) tradeDetailBean_list.get(i);
					int quantity = td.getCount();
					TradeAction AO = td.getAction(); // short Cover
					switch (AO) {
					// Each Short opens a lot, the same way Buy does in the long branch.
					case Short:
						// 不管名稱，先加入
						matched_trans_list.add(td);
						break;

					case Cover:// 回補
						// 排序
						// by 價格小 先找
						if (matched_trans_list.size() > 1) {
							// Ascending price puts the cheapest open Short at index 0, so each
							// Cover consumes the lowest-priced shorts first.
							Collections.sort(matched_trans_list,
									new ShortCoverPriceComparator(this));
						}

						// 是否可以撮合(多個或多個buy)
						// 判斷matched_trans_list的交易資料有值
						if (matched_trans_list.size() > 0) {
							// Same single-pass matching as the long branch: index 0 absorbs the
							// Cover, and any shortfall is taken from the next-cheapest lots.
							for (int current = 0; current < matched_trans_list
									.size(); current++) {
								TradeDetailBean temp = (TradeDetailBean) matched_trans_list
										.get(current);
								int tmp_count = temp.getCount();
								// 如果可以撮合的數量>=回補的數量
								if (tmp_count >= quantity) {
									int left_over = tmp_count - quantity;
									// 剛好) 0
									if (left_over == 0) {
										matched_trans_list.remove(current);
									} else {
										temp.setCount(left_over); // 剩餘的數量
										matched_trans_list.remove(current);
										matched_trans_list.add(current, temp);
									}
								} else {// 可以撮合的數量<回補的數量
									// Example: Shorts 100@40 and 100@50 with a Cover of 150: the
									// 40 lot is removed, tmpNeedQty is 50, the 50 lot drops to 50,
									// and the method returns 50.0.
									int tmpNeedQty = quantity - tmp_count;
									matched_trans_list.remove(current);
									// 再跑向下一個higher price 的 short 扣除剩下回補的數量
									int restCount = 0;
									while (matched_trans_list.size() > 0) {
										TradeDetailBean temp_get = (TradeDetailBean) matched_trans_list
												.get(0);
										int tmpVolume = temp_get.getCount();
										restCount += tmpVolume;

										if (restCount >= tmpNeedQty) {
											int surLeftCount = restCount
													- tmpNeedQty;
											if (surLeftCount != 0) {
												temp_get.setCount(surLeftCount);
												matched_trans_list.remove(0);
												matched_trans_list.add(0,
														temp_get);
												break;
											} else {
												matched_trans_list.remove(0);
												break;
											}
										} else
											matched_trans_list.remove(0);
									}
								}
								break;
							}// end for
						}// end 是否可以撮合(多個或多個buy)
						break;
					default:
						break;
					}
				}
			}

		}// 資料等於0. matched_trans_list將是空的

		// 直接找出做多裡面價格最大的.(硬幹). 做空則反之.
		if (TYPE == 0) {
			// by price descending
			if (matched_trans_list.size() > 1) {
				// The lots are sorted again because Buy and Short rows added after the last match
				// are appended unsorted; index 0 then holds the highest remaining long price or
				// the lowest remaining short price.
				Collections.sort(matched_trans_list,
						new LongHighestPriceComparator(this));
			}
		} else if (TYPE == 1) {
			// by price ascending
			if (matched_trans_list.size() > 1) {
				Collections.sort(matched_trans_list,
						new ShortLowestPriceComparator(this));
			}
		}
		// Returns that single lot's price, not an average; it is 0.0 when no rows exist or when
		// every lot has been matched away, as with Buy 100@10 followed by Sell 100.
		return matched_trans_list.size() > 0 ? ((TradeDetailBean) matched_trans_list
				.get(0)).getPrice() : 0.0;
	}

	/***
	 * 更新備註該筆交易紀錄(comment,note)By type symbol date
	 * 
	 * @param type
	 *            Buy Sell Short Cover
	 * @param symbol
	 *            標的
	 * @param date
	 *            交易天期
	 * @param comment
	 *            交易心得
	 * @param note
	 *            交易圖形破圖
	 */
	public void updateTradeNotes(String type, String symbol, int date,
			String comment, String note) {

		// The update commits only if setTransactionSuccessful and endTransaction below succeed.
		database = helper.getWritableDatabase();
		database.beginTransaction();

		switch (mode) {
		case 0:
			tableName = "stockmanageDetails_long";
			break;
		case 1:
			tableName = "stockmanageDetails_short";
			break;
		default:
			break;
		}

		ContentValues values = new ContentValues();
		values.put("text", comment);
		values.put("pattern", note);
		// Every row with this type, symbol and date gets the same text and pattern, so several
		// trades on one day share the notes; date is bound as a string argument.
		database.update(tableName, values,"type=? and symbol =? and date = ?",
				new String[] { type, symbol, String.valueOf(date) });
		// Only the commit is guarded: a locked database or a transaction-state error is printed
		// and swallowed, and in that case database is not reset to null.
		try {
			database.setTransactionSuccessful();
			database.endTransaction();
			database = null;
		} catch (SQLiteDatabaseLockedException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
		e.printStackTrace();
		}
	}

	/***
	 * 更新資料庫交易數量
	 * 
	 * @param timestamp
	 *            最後交易時間
	 * @param volume
	 *            新的交易股數
	 */
	public void updateVolume(Long timestamp, int volume) {

		database = helper.getWritableDatabase();
		database.beginTransaction();

		switch (mode) {
		case 0:
			tableName = "stockmanageDetails_long";
			break;
		case 1:
			tableName = "stockmanageDetails_short";
			break;
		default:
			break;
		}

		ContentValues values = new ContentValues();
		values.put("volume", volume);

		// timestamp is the table's primary key, so at most one row changes; a timestamp that
		// matches nothing changes nothing and raises no error.
		database.update(tableName, values, "timestamp=? ",
				new String[] { String.valueOf(timestamp) });
		try {
			database.setTransactionSuccessful();
			database.endTransaction();
			database = null;
		} catch (SQLiteDatabaseLockedException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
		e.printStackTrace();
		}
		
	}

	/**
	 * 搜尋所有的交易紀錄
	 * 
	 * @return 回傳所有的交易紀錄(tradeDetailBean_list)
	 */
	public List getAllTrades() {
		// Rows come oldest first by key, and the keys are either insert-time milliseconds from
		// insertTrade or the values supplied to insertTradeAt.
		return getTradesOrderedBy("timestamp asc");
	}

	/**
	 * 取得依指定條件排序的資料
	 * 
	 * @param orderBy
	 *            排序條件
	 * @return 回傳搜尋到的交易紀錄(tradeDetailBean_list)
	 */
	public List getTradesOrderedBy(String orderBy) {

		List tradeDetailBean_list = new ArrayList(); // 源資料全部搜尋進來
		database = helper.getReadableDatabase();

		// 查看需要讀取長倉或是短倉資料表
		switch (mode) {
		case 0:
			tableName = "stockmanageDetails_long";
			break;
		case 1:
			tableName = "stockmanageDetails_short";
			break;
		default:
			break;
		}

		// Reads every row of the current mode's table with no filter; orderBy goes into the ORDER
		// BY clause as given, for example "price desc", and null leaves the row order to SQLite.
		Cursor cursor = database.query(tableName, null, null,
				null, null, null, orderBy);
		// 判斷database是否有值可讀
		if (cursor != null && cursor.getCount() > 0) {
			// 由於query搜尋任何一筆資料後回傳Cursor物件,所以一定要使用moveToFirst將
			// Cursor拉回第一筆,否則資料從頭捉會遺失
			if (cursor.moveToFirst()) {
				// 搜尋全部
				for (int i = 0; i < cursor.getCount(); i++) {
					// 設定初始化資料
					TradeDetailBean temp = new TradeDetailBean();
					if (cursor.getString(cursor.getColumnIndex("type")) != null) {
						temp.setAction(TradeAction.valueOf(cursor
								.getString(cursor.getColumnIndex("type"))));
					}
					temp.setTimestamp(cursor.getLong(cursor
							.getColumnIndex("timestamp")));
					temp.setQuantity(cursor.getInt(cursor.getColumnIndex("date")));
					temp.setSymbol(cursor.getString(cursor
							.getColumnIndex("symbol")));
					temp.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
					temp.setCount(cursor.getInt(cursor.getColumnIndex("volume")));
					temp.setComment(cursor.getString(cursor
							.getColumnIndex("text")));
					temp.setNote(cursor.getString(cursor
							.getColumnIndex("pattern")));
					tradeDetailBean_list.add(i, temp);
					cursor.moveToNext(); // use cursor.moveToNext to get next
											// data
				}
			}
		} // end if(cursor != null && cursor.getCount() > 0){

		// the query finish and close the cursor
		if (cursor != null)
			cursor.close();
		database = null;
		Log.d("test", "getlist()  -- query successfully");
		return tradeDetailBean_list;
	}

	/***
	 * 取得where等於selection,whereArgs的資料
	 * 
	 * @param selection
	 *            where條件
	 * @param selectionArgs
	 *            whereArgs
	 * @return 回傳查詢結果tradeDetailBean_list(交易資料)
	 */
	public List getTrades(String selection, String[] selectionArgs) {
		// selectionArgs must have at least one element because queryTrades reads its first
		// element.
		return queryTrades(selection, selectionArgs, "timestamp asc");
	}

	/**
	 * Runs a filtered query on the mode's table and maps the rows to TradeDetailBean objects in
	 * cursor order.
	 */
	public List queryTrades(String selection, String[] selectionArgs,
			String sortOrder) {

		// selectionArgs must be non-null with at least one element, since its first element
		// chooses the sort order below; otherwise an exception is thrown before any query runs.
		List tradeDetailBean_list = new ArrayList(); // 源資料全部搜尋進來
		database = helper.getReadableDatabase();
		// 判斷型態給予table名稱.
		switch (mode) {
		case 0:
			tableName = "stockmanageDetails_long";
			break;
		case 1:
			tableName = "stockmanageDetails_short";
			break;
		default:
			break;
		}
		// 資料庫查詢
		// 方法query回傳的是一個Cursor物件

		// 資金流動(Cash)用 date & timestamp 作 asc排序.
		if (selectionArgs[0].equals(String.valueOf("Cash"))) {
			// Reached when the first selection argument is exactly "Cash": the caller's sortOrder
			// is ignored and rows come by date, then timestamp.
			Cursor cursor = database.query(tableName, null, selection,
					selectionArgs, null, null, "date ,timestamp asc");
			// 判斷database是否有值可讀
			if (cursor != null && cursor.getCount() > 0) {
				// 由於query搜尋任何一筆資料後回傳Cursor物件,所以一定要使用moveToFirst將
				// Cursor拉回第一筆,否則資料從頭捉會遺失
				if (cursor.moveToFirst()) {
					for (int i = 0; i < cursor.getCount(); i++) {
						TradeDetailBean temp = new TradeDetailBean();
						if (cursor.getString(cursor.getColumnIndex("type")) != null) {
							temp.setAction(TradeAction.valueOf(cursor
									.getString(cursor.getColumnIndex("type"))));
						}
						temp.setTimestamp(cursor.getLong(cursor
								.getColumnIndex("timestamp")));
						temp.setQuantity(cursor.getInt(cursor
								.getColumnIndex("date")));
						temp.setSymbol(cursor.getString(cursor
								.getColumnIndex("symbol")));
						temp.setPrice(cursor.getDouble(cursor
								.getColumnIndex("price")));
						temp.setCount(cursor.getInt(cursor
								.getColumnIndex("volume")));
						temp.setComment(cursor.getString(cursor
								.getColumnIndex("text")));
						temp.setNote(cursor.getString(cursor
								.getColumnIndex("pattern")));
						tradeDetailBean_list.add(i, temp);
						// use cursor.moveToNext to get next data
						cursor.moveToNext();
					}// 完成每一筆資料的讀取
					Log.d("test"," getlist(String selection,String[] selectionArgs) -- query successfully");
				}// end 開啟Cursor成功

			} else {
				Log.d("test"," getlist(String selection,String[] selectionArgs) -- database is empty!");
			}
			// the query finish and close the cursor
			if (cursor != null)
				cursor.close();

		} else {
			// Any other first argument uses the caller's sortOrder; null leaves the order to
			// SQLite.
			Cursor cursor = database.query(tableName, null, selection,
					selectionArgs, null, null, sortOrder);

			// 判斷database是否有值可讀
			if (cursor != null && cursor.getCount() > 0) {
				// 由於query搜尋任何一筆資料後回傳Cursor物件,所以一定要使用moveToFirst將
				// Cursor拉回第一筆,否則資料從頭捉會遺失
				if (cursor.moveToFirst()) {
					for (int i = 0; i < cursor.getCount(); i++) {
						TradeDetailBean temp = new TradeDetailBean();
						if (cursor.getString(cursor.getColumnIndex("type")) != null) {
							temp.setAction(TradeAction.valueOf(cursor
									.getString(cursor.getColumnIndex("type"))));
						}
						temp.setTimestamp(cursor.getLong(cursor
								.getColumnIndex("timestamp")));
						temp.setQuantity(cursor.getInt(cursor
								.getColumnIndex("date")));
						temp.setSymbol(cursor.getString(cursor
								.getColumnIndex("symbol")));
						temp.setPrice(cursor.getDouble(cursor
								.getColumnIndex("price")));
						temp.setCount(cursor.getInt(cursor
								.getColumnIndex("volume")));
						temp.setComment(cursor.getString(cursor
								.getColumnIndex("text")));
						temp.setNote(cursor.getString(cursor
								.getColumnIndex("pattern")));
						tradeDetailBean_list.add(i, temp);
						// use cursor.moveToNext to get next data
						cursor.moveToNext();
					}
					Log.d("test",
							" getlist(String selection,String[] selectionArgs) -- query successfully");
				}
			} else
				Log.d("test",
						" getlist(String selection,String[] selectionArgs) -- database is empty!");

			// the query finish and close the cursor
			if (cursor != null)
				cursor.close();
		}
		database = null;
		return tradeDetailBean_list;
	}

	/***
	 * 新增交易資料
	 * 
	 * @param symbolID
	 *            標的代號
	 * @param ao
	 *            AO(交易型態)
	 * @param date
	 *            交易天期
	 * @param balance
	 *            交易價格
	 * @param quantity
	 *            交易股數
	 */
	public void insertTrade(String symbolID, TradeAction ao, int date,
			double balance, int quantity) {
		// This method never fetches the database itself; it writes through the handle that
		// beginTransaction set, which TradeManager.addTrade calls first. Without that step
		// database is null and the insert throws NullPointerException.
		switch (mode) {
		case 0:
			tableName = "stockmanageDetails_long";
			break;
		case 1:
			tableName = "stockmanageDetails_short";
			break;
		default:
			break;
		}
		ContentValues z_values = new ContentValues();
		// The current time in milliseconds becomes the primary key, so two inserts in the same
		// millisecond collide; SQLiteDatabase.insert then logs the error and returns -1 instead of
		// throwing.
		z_values.put("timestamp", System.currentTimeMillis());
		// Stored through ao.toString(), and the readers parse it back with TradeAction.valueOf, so
		// the two must agree.
		z_values.put("type", ao.toString());
		z_values.put("symbol", symbolID);
		z_values.put("date", date);
		z_values.put("volume", quantity);
		z_values.put("price", balance);
		database.insert(tableName, null, z_values);

		Log.d("test", tableName + " benginTrade_tradeProviderV2 success!! ");
	}

	/**
	 * 新增異動的資料(保留傳入的timestamp)
	 * 
	 * @param symbolID
	 *            標的代號
	 * @param ao
	 *            AO(交易型態)
	 * @param date
	 *            交易天期
	 * @param balance
	 *            交易價格
	 * @param quantity
	 *            交易股數
	 * @param the_time_stamp
	 *            交易時間
	 */
	public void insertTradeAt(String symbolID, TradeAction ao, int date,
			double balance, int quantity, long the_time_stamp) {
		switch (mode) {
		case 0:
			tableName = "stockmanageDetails_long";
			break;
		case 1:
			tableName = "stockmanageDetails_short";
			break;
		default:
			break;
		}
		ContentValues z_values = new ContentValues();
		// The caller's timestamp becomes the primary key, so a value already in the table makes
		// the insert fail and return -1; like insertTrade, this method needs beginTransaction
		// first.
		z_values.put("timestamp", the_time_stamp); // keep
		z_values.put("type", ao.toString());
		z_values.put("symbol", symbolID);
		z_values.put("date", date);
		z_values.put("volume", quantity);
		z_values.put("price", balance);
		database.insert(tableName, null, z_values);

		Log.d("test", tableName + " benginTrade_tradeProviderV2 success!! ");
	}

	/***
	 * 刪除timestamp=timestamp的交易資料。
	 * 
	 * @param timestamp
	 *            最後交易時間
	 * 
	 */
	public void deleteTrade(long timestamp) {
		database = helper.getWritableDatabase();

		switch (mode) {
		case 0:
			tableName = "stockmanageDetails_long";
			break;
		case 1:
			tableName = "stockmanageDetails_short";
			break;
		default:
			break;
		}
		// Removes at most one row, since timestamp is the primary key.
		database.delete(tableName, "timestamp = ?",
				new String[] { String.valueOf(timestamp) });
		// Closes the connection after the delete; the next helper getter opens it again.
		database.close();
		database = null;
		
		Log.d("test", dbName + " removeTrade(long timestamp) success!!");
	}

	/**
	 * 透過字串搜尋條件,刪除資料庫裡的資料
	 * @param tb String
	 * @param whereStr String
	 **/
	public void deleteWhere(String tb, String whereStr) {
		// Works on whatever table is named, regardless of mode, and puts whereStr straight into
		// the WHERE clause with no bound arguments; a null whereStr deletes every row of that
		// table.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(tb, whereStr, null);
	}

	/**
	 * 透過symbol與type條件刪除交易資料
	 * @param symbol String
	 * @param type 交易型態(未使用)
	 **/
	public void deleteTradesByType(String symbol, TradeAction type) {
		database = helper.getWritableDatabase();

		// mode alone picks the type that is deleted: Sell rows of the symbol in the long table,
		// Cover rows in the short table; any other mode deletes nothing.
		switch (mode) {
		case 0:
			tableName = "stockmanageDetails_long";
			// 刪除該標的的 Sell 紀錄
			database.delete(tableName, "symbol=?  and type = ?", new String[] {
					String.valueOf(symbol), String.valueOf("Sell") });
			break;
		case 1:
			tableName = "stockmanageDetails_short";
			database.delete(tableName, "symbol=? and type = ? ", new String[] {
					String.valueOf(symbol), String.valueOf("Cover") });
			break;
		default:
			break;
		}
		database = null;

		Log.d("test", dbName + " removeTrade(String symbolID)  success!!");
	}

	/***
	 * 透過symbol條件刪除交易資料
	 * 
	 * @param symbol
	 *            標的代號
	 */
	public void deleteTradesBySymbol(String symbol) {
		database = helper.getWritableDatabase();
		// Removes every trade of the symbol, opening and closing rows alike, from the mode's table
		// only; any other mode deletes nothing.
		switch (mode) {
		case 0:
			tableName = "stockmanageDetails_long";
			database.delete(tableName, "symbol=? ",
					new String[] { String.valueOf(symbol) });
			break;

		case 1:
			tableName = "stockmanageDetails_short";
			database.delete(tableName, "symbol=? ",
					new String[] { String.valueOf(symbol) });
			break;
		default:
			break;
		}
		database = null;

		Log.d("test", dbName + " removeTrade(String symbolID)  success!!");
	}

	/**
	 * 取得可寫入的database並開始交易
	 */
	public void beginTransaction() {
		// Leaves database open inside a transaction for insertTrade or insertTradeAt;
		// endTransaction must follow on the same object because it reads this field.
		database = helper.getWritableDatabase();
		database.beginTransaction();
	}

	/**
	 * 標記交易成功並結束交易
	 */
	public void endTransaction() {
		// Marks success unconditionally, so everything done since beginTransaction is committed;
		// without a prior beginTransaction, database is null and the NullPointerException is not
		// among the caught exceptions.
		try {
			database.setTransactionSuccessful();
			database.endTransaction();
			database = null;
		} catch (SQLiteDatabaseLockedException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
}
