/*
 * Wraps the BackTesting.db SQLite file behind one helper shared by every instance. Callers read
 * whole tables as cursors, update named columns of a Tactics or Setting row by id, delete a
 * tactic's buy or sell conditions, and insert rows one at a time or as a batch. A batch runs in
 * this order: beginTransaction, any number of insertRow calls, then commitTransaction, which marks
 * the transaction successful and ends it so the inserts are kept together.
 */
package com.quadetec.android.quadetec.data.backtest;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * The first back-testing database (BackTesting.db, tables Tactics, BuyCondition, SellCondition and
 * Setting of BackTestingV1Helper), used by TacticsRepository. Rows are read whole and ordered by
 * id; inserts between beginTransaction and commitTransaction run as one batch.
 */
public class BackTestDatabase {
	/**
	 * The helper is static, so the file is opened once per process. It is built from the
	 * application context because the static field keeps it for as long as the process lives.
	 */
	private static BackTestingV1Helper helper = null;
	private SQLiteDatabase batch;

	public BackTestDatabase(Context context) {
		if (helper == null) {
			helper = new BackTestingV1Helper(context.getApplicationContext(), "BackTesting.db");
		}
	}

	public Cursor queryTable(String table) {
		// Returns every column of every row, sorted by the id column; the caller must close the
		// cursor.
		return helper.getReadableDatabase().query(table, null, null, null, null, null, "id");
	}

	public void beginTransaction() {
		batch = helper.getWritableDatabase();
		batch.beginTransaction();
	}

	public void insertRow(String table, ContentValues values) {
		try {
			// A failed insert is printed and swallowed, so one bad row does not stop a batch.
			helper.getWritableDatabase().insertOrThrow(table, null, values);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void commitTransaction() {
		// batch is set only in beginTransaction, so this call must come after it.
		batch.setTransactionSuccessful();
		batch.endTransaction();
	}

	private void update(String sql, String[] args) {
		helper.getWritableDatabase().execSQL(sql, args);
	}

	public void updateTacticsName(int id, String name) {
		update("update Tactics set TacticsName = ? WHERE id = ?", new String[] { name, id + "" });
	}

	public void updateBuyConditionName(int id, String name) {
		update("update Tactics set BuyConditionName = ? WHERE id = ?", new String[] { name, id + "" });
	}

	public void updateSellConditionName(int id, String name) {
		update("update Tactics set SellConditionName = ? WHERE id = ?", new String[] { name, id + "" });
	}

	public void updateCommodity(int id, String commodity) {
		update("update Tactics set Commodity = ? WHERE id = ?", new String[] { commodity, id + "" });
	}

	public void updateOrderSetting(int id, int value) {
		update("update Setting set OrderSetting = ? WHERE id = ?", new String[] { value + "", id + "" });
	}

	public void updatePriceSetting(int id, int value) {
		update("update Setting set PriceSetting = ? WHERE id = ?", new String[] { value + "", id + "" });
	}

	public void updateRangeSetting(int id, int range, int start, int end) {
		update("update Setting set RangSetting = ?, StartDate = ?, endDate = ? WHERE id = ?",
				new String[] { range + "", start + "", end + "", id + "" });
	}

	public void deleteBuyConditions(int id) {
		helper.getWritableDatabase().delete("BuyCondition", "BuyID = ?", new String[] { id + "" });
	}

	public void deleteSellConditions(int id) {
		helper.getWritableDatabase().delete("SellCondition", "sellID = ?", new String[] { id + "" });
	}
}
