/*
 * Reads and writes back-test tactics stored in BackTestingV2.db through one BackTestingDatabase
 * shared by all instances. Every read fetches a whole table from db.query4 and scans it row by row
 * for the wanted id, so each text field, condition list or Setting column costs one full table
 * pass. Setting values come back as text and are parsed into int or float, with 0 when the tactic
 * has no Setting row. describeTactics gathers the name, target symbol, period word and every
 * setting into one map of strings.
 */
package com.quadetec.android.quadetec.data.backtest;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quadetec.android.quadetec.data.equationscreener.ConditionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The server back-testing tactics in BackTestingV2.db (BackTestingDatabase): the Tactics rows
 * (id, TacticsName, BuyConditionName, SellConditionName, Commodity), their buy and sell
 * conditions, and one Setting row per tactic id. settings holds the last back-test result.
 */
public class TacticsRepository2 {
	/**
	 * Public and static, so one result is shared by the whole process; it starts as a new
	 * StrategyResult with every field at its default.
	 */
	public static StrategyResult settings = new StrategyResult();

	/**
	 * Opened once by the first constructor and reused by every later instance.
	 */
	static BackTestingDatabase db;

	public TacticsRepository2(Context context) {
		if (db == null) db = new BackTestingDatabase(context);
	}

	/**
	 * One map per Tactics row with the keys "Id" (as text), "TacticsName" and "Commodity", in id
	 * order. Both listings read the same table.
	 */
	public List listTactics(boolean patternMode) {
		List list = new ArrayList();
		Cursor cur = db.query4("Tactics");
		// On an empty table, moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			HashMap map = new HashMap();
			// Column 0 is the id, column 1 the name and column 4 the commodity; the id is stored
			// as text, so 7 becomes "7".
			map.put("Id", String.valueOf(cur.getInt(0)));
			map.put("TacticsName", valueOf(cur.getString(1)));
			map.put("Commodity", valueOf(cur.getString(4)));
			list.add(map);
			cur.moveToNext();
		}
		cur.close();
		return list;
	}

	/**
	 * Turns a NULL column into "" so map values and names are never null.
	 */
	private static String valueOf(String s) {
		return s == null ? "" : s;
	}

	/** Column col of the Tactics row id, or "" when there is no such row. */
	private String tacticText(int id, int col) {
		String text = "";
		Cursor cur = db.query4("Tactics");
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			// Every row is checked, so if two rows share an id, the later row's text wins.
			if (cur.getInt(0) == id) {
				text = valueOf(cur.getString(col));
			}
			cur.moveToNext();
		}
		cur.close();
		return text;
	}

	public String getTacticsName(int id) {
		return tacticText(id, 1);
	}

	public void setTacticsName(int id, String name) {
		db.setTacticsName(id, name);
	}

	public String getBuyConditionName(int id) {
		return tacticText(id, 2);
	}

	public void setTacticSymbol(int id, String name) {
		db.setBuyConditionName(id, name);
	}

	public String getSellConditionName(int id) {
		return tacticText(id, 3);
	}

	public void setTacticCategory(int id, String name) {
		db.setSellConditionName(id, name);
	}

	public String getTargetSymbol(int id) {
		return tacticText(id, 4);
	}

	public void setCommodity(int id, String symbol) {
		db.setCommodity(id, symbol);
	}

	private List loadConditions(String table, int id) {
		List list = new ArrayList();
		Cursor cur = db.query4(table);
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			// Column 1 holds the owning tactic id; columns 2 to 8 map, in order, to opId, n, m, v,
			// unit, funcId and content.
			if (cur.getInt(1) == id) {
				ConditionItem item = new ConditionItem();
				item.setOpId(cur.getInt(2));
				item.setN(cur.getInt(3));
				item.setM(cur.getInt(4));
				item.setV(cur.getInt(5));
				item.setUnit(cur.getInt(6));
				item.setFuncId(cur.getInt(7));
				item.setContent(cur.getString(8));
				list.add(item);
			}
			cur.moveToNext();
		}
		cur.close();
		return list;
	}

	private void saveConditions(String table, String idColumn, int id, List list) {
		for (Iterator it = list.iterator(); it.hasNext();) {
			ConditionItem item = (ConditionItem) it.next();
			ContentValues values = new ContentValues();
			// Every row gets the same tactic id in idColumn; there is one insert per list item, in
			// list order.
			values.put(idColumn, id);
			values.put("opid", item.getOpId());
			values.put("n", item.getN());
			values.put("m", item.getM());
			values.put("v", item.getV());
			values.put("unit", item.getUnit());
			values.put("funcid", item.getFuncId());
			values.put("content", item.getContent());
			db.insertRow(table, values);
		}
	}

	public List getBuyConditions(int id) {
		return loadConditions("BuyCondition", id);
	}

	public List getSellConditions(int id) {
		return loadConditions("SellCondition", id);
	}

	public void saveBuyConditions(int id, List list) {
		// Deleting first makes the save a replacement, so saving an empty list leaves the tactic
		// with no buy conditions.
		db.deleteBuyConditions(id);
		saveConditions("BuyCondition", "BuyID", id, list);
	}

	public void saveSellConditions(int id, List list) {
		// The same replace rule applies to sell conditions, but the id column is sellID, spelled
		// differently from BuyID.
		db.deleteSellConditions(id);
		saveConditions("SellCondition", "sellID", id, list);
	}

	/** The Setting column of row id as text, or null when the tactic has no Setting row. */
	private String setting(int id, String column) {
		String value = null;
		Cursor cur = db.query4("Setting");
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			if (cur.getInt(0) == id) {
				// The column is looked up by name, so the Setting table's column order does not
				// matter; a NULL cell also gives null.
				value = cur.getString(cur.getColumnIndex(column));
			}
			cur.moveToNext();
		}
		cur.close();
		return value;
	}

	private int intSetting(int id, String column) {
		String value = setting(id, column);
		// A missing row reads as 0; text that is not a whole number, such as "2.5", makes
		// Integer.parseInt throw NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value);
	}

	private float floatSetting(int id, String column) {
		String value = setting(id, column);
		// Values written by the float setters read back unchanged: setCapitalGainsTax(id, 0.3f)
		// stores "0.3", which parses back to 0.3f.
		return value == null ? 0 : Float.parseFloat(value);
	}

	/** {range type, start date, end date}: type 0 one period, 1 three periods, 2 custom dates. */
	public int[] getRangeSettings(int id) {
		// With no Setting row for the tactic, the result is {0, 0, 0}.
		return new int[] { intSetting(id, "RangSetting"), intSetting(id, "StartDate"), intSetting(id, "endDate") };
	}

	public void setRangeSettings(int id, int type, int startDate, int endDate) {
		// Type, start and end are written together through db.setDateRange, matching the three
		// values that getRangeSettings returns.
		db.setDateRange(id, type, startDate, endDate);
	}

	public int getPeriod(int id) { return intSetting(id, "period"); }
	/**
	 * Like the other generic setters, this converts the value to text with String.valueOf before
	 * db.setSettingValue stores it under the named column.
	 */
	public void setPeriod(int id, int value) { db.setSettingValue(id, "period", String.valueOf(value)); }
	public int getOrderSetting(int id) { return intSetting(id, "OrderSetting"); }
	public void setOrderSetting(int id, int value) { db.setOrderSetting(id, value); }
	public int getPriceSetting(int id) { return intSetting(id, "PriceSetting"); }
	public void setPriceSetting(int id, int value) { db.setPriceSetting(id, value); }
	public int getIncInvestSetting(int id) { return intSetting(id, "IncInvestSetting"); }
	public void setIncInvestSetting(int id, int value) { db.setSettingValue(id, "IncInvestSetting", String.valueOf(value)); }
	public int getLockInGainSetting(int id) { return intSetting(id, "LockInGainSetting"); }
	public void setLockInGainSetting(int id, int value) { db.setSettingValue(id, "LockInGainSetting", String.valueOf(value)); }
	public int getStopLossSetting(int id) { return intSetting(id, "StopLossSetting"); }
	public void setStopLossSetting(int id, int value) { db.setSettingValue(id, "StopLossSetting", String.valueOf(value)); }
	public int getFinancing(int id) { return intSetting(id, "Financing"); }
	public void setFinancing(int id, int value) { db.setSettingValue(id, "Financing", String.valueOf(value)); }

	public float getCapitalGainsTax(int id) { return floatSetting(id, "CapitalGainsTax"); }
	public void setCapitalGainsTax(int id, float value) { db.setSettingValue(id, "CapitalGainsTax", String.valueOf(value)); }
	public float getAdministrationFee(int id) { return floatSetting(id, "AdministrationFee"); }
	public void setAdministrationFee(int id, float value) { db.setSettingValue(id, "AdministrationFee", String.valueOf(value)); }
	public float getFinancePercent(int id) { return floatSetting(id, "FinancePercent"); }
	public void setFinancePercent(int id, float value) { db.setSettingValue(id, "FinancePercent", String.valueOf(value)); }
	public float getBearishPercent(int id) { return floatSetting(id, "BearishPercent"); }
	public void setBearishPercent(int id, float value) { db.setSettingValue(id, "BearishPercent", String.valueOf(value)); }
	public float getFinancingRates(int id) { return floatSetting(id, "FinancingRates"); }
	public void setFinancingRates(int id, float value) { db.setSettingValue(id, "FinancingRates", String.valueOf(value)); }
	public float getCouponInterestRate(int id) { return floatSetting(id, "CouponInterestRate"); }
	public void setCouponInterestRate(int id, float value) { db.setSettingValue(id, "CouponInterestRate", String.valueOf(value)); }
	public float getFinancialCouponRates(int id) { return floatSetting(id, "FinancialCouponRates"); }
	public void setFinancialCouponRates(int id, float value) { db.setSettingValue(id, "FinancialCouponRates", String.valueOf(value)); }

	/**
	 * The request fields StrategyBacktestClient.startBacktest writes for tactic id: its name,
	 * target symbol, period ("Day", "Week" or "Month", the words of the reply) and the Setting
	 * values as text.
	 */
	public HashMap describeTactics(Context context, int id) {
		HashMap map = new HashMap();
		map.put("name", getTacticsName(id));
		map.put("targetsymbol", getTargetSymbol(id));
		int period = getPeriod(id);
		// 0 gives Day, 1 gives Week and any other value gives Month; a tactic without a Setting
		// row reads period 0 and so gets Day.
		map.put("period", period == 0 ? "Day" : period == 1 ? "Week" : "Month");
		map.put("BuySellOrder", String.valueOf(getOrderSetting(id)));
		map.put("DealPriceSetting", String.valueOf(getPriceSetting(id)));
		map.put("Financing", String.valueOf(getFinancing(id)));
		map.put("IncInvestSetting", String.valueOf(getIncInvestSetting(id)));
		map.put("LockInGainSetting", String.valueOf(getLockInGainSetting(id)));
		map.put("StopLossSetting", String.valueOf(getStopLossSetting(id)));
		// Floats go out as String.valueOf text, so an unset tax is sent as "0.0", while an unset
		// int setting above is sent as "0".
		map.put("CapitalGainsTax", String.valueOf(getCapitalGainsTax(id)));
		map.put("AdministrationFee", String.valueOf(getAdministrationFee(id)));
		map.put("FinancePercent", String.valueOf(getFinancePercent(id)));
		map.put("BearishPercent", String.valueOf(getBearishPercent(id)));
		map.put("FinancingRates", String.valueOf(getFinancingRates(id)));
		map.put("CouponInterestRate", String.valueOf(getCouponInterestRate(id)));
		map.put("FinancialCouponRates", String.valueOf(getFinancialCouponRates(id)));
		return map;
	}
}
