/*
 * Reads and writes tactic data through one BackTestDatabase shared by every instance, covering the
 * Tactics, Setting, BuyCondition and SellCondition tables. Each lookup queries the whole table and
 * scans it in Java. It matches an id on column 0 for Tactics and Setting, and on column 1 for the
 * condition tables. Saving conditions first deletes a tactic's rows and then inserts each
 * ConditionItem inside a transaction. The tactics list, the preset names and symbols, the
 * condition table and a ScanSettings are static, so every caller shares them. An instance must be
 * constructed before calling the methods that use db directly.
 */
package com.quadetec.android.quadetec.data.backtest;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;
import com.quadetec.android.quadetec.data.equationscreener.ConditionItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TacticsRepository {
	/**
	 * Raw list of Tactic objects. loadTactics clears it and refills it, so it mirrors the Tactics
	 * table only as of the last load.
	 */
	public static List tactics = new ArrayList();
	public static final String[] tacticNames;
	public static final String[] defaultSymbols;
	/**
	 * Created by the first constructor call using that call's Context. Later constructions reuse
	 * it and ignore their own Context.
	 */
	static BackTestDatabase db;
	
	public TacticsRepository(Context context){
		if(db==null) db = new BackTestDatabase(context);
	}

	/**
	 * Maps each cursor row to a Tactic, with columns 0 to 4 read as id, name, category, subtitle
	 * and body. On an empty table the cursor starts after the last row, so the loop is skipped and
	 * the list ends up empty.
	 */
	public void loadTactics(){
		Cursor cur = db.queryTable("Tactics");
		tactics.clear();
		
		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
			Tactic tactic = new Tactic(this);
			tactic.setId(cur.getInt(0));
			tactic.setName(cur.getString(1));
			tactic.setCategory(cur.getString(2));
			tactic.setSubtitle(cur.getString(3));
			tactic.setBody(cur.getString(4));
			tactics.add(tactic);

			cur.moveToNext();
		}
		cur.close();
	}
	
	/* Tactics Table Modify */
	
	public void setTacticName(int id, String name) {
		if(db!=null){
			db.updateTacticsName(id, name);
		}
	} 
	
	public void setTacticSymbol(int id, String symbol) {
		if(db!=null){
			db.updateBuyConditionName(id, symbol);
		}
	}
	
	public void  setTacticCategory(int id, String category) {
		if(db!=null){
			db.updateSellConditionName(id, category);
		}
	}
	
	public void setTacticNote(int id, String note) {
		if(db!=null){
			db.updateCommodity(id, note);
		}
	}
	
	/* Setting Table Modify */
	
	public void setSettingValue(int id, int first) {
		if(db!=null){
			db.updateOrderSetting(id, first);
		}
	}
	
	public void setSettingFlag(int id, int second) {
		if(db!=null){
			db.updatePriceSetting(id, second);
		}				
	}

	
	/* BuyCondition Table Modify */
	
	public void saveBuyConditions(int tacticID, List list) {
		// The delete runs before beginTransaction, so it is not part of the insert transaction.
		// Because the tactic's old rows go first, the call replaces them rather than adding to
		// them, and an empty list leaves no buy conditions.
		if (db != null) {
			db.deleteBuyConditions(tacticID);
		}
		
		// Writes one row per item with BuyID set to tacticID. loadBuyConditions reads rows back by
		// position, with column 1 as the id and columns 2 to 8 as opid through content, so the
		// table's column order must match this layout.
		db.beginTransaction();
		for (Iterator it = list.iterator(); it.hasNext();) {
			ConditionItem item = (ConditionItem) it.next();
			ContentValues values = new ContentValues();
			values.put("BuyID", tacticID);
			values.put("opid", item.getOpId());
			values.put("n", item.getN());
			values.put("m", item.getM());
			values.put("v", item.getV());
			values.put("unit", item.getUnit());
			values.put("funcid", item.getFuncId());
			values.put("content", item.getContent());
			db.insertRow("BuyCondition", values);
		}
		db.commitTransaction();
	}
	
	/* SellCondition Table Modify */
	
	public void saveSellConditions(int tacticID, List list) {
		if (db != null) {
			db.deleteSellConditions(tacticID);
			
		}
		
		// Same replacement as saveBuyConditions, but keyed by sellID and written to SellCondition.
		db.beginTransaction();
		for (Iterator it = list.iterator(); it.hasNext();) {
			ConditionItem item = (ConditionItem) it.next();
			ContentValues values = new ContentValues();
			values.put("sellID", tacticID);
			values.put("opid", item.getOpId());
			values.put("n", item.getN());
			values.put("m", item.getM());
			values.put("v", item.getV());
			values.put("unit", item.getUnit());
			values.put("funcid", item.getFuncId());
			values.put("content", item.getContent());
			db.insertRow("SellCondition", values);
			
		}
		db.commitTransaction();
	}
	
	/* Load Condition data from DB */
	public List loadBuyConditions(int id) {
		// Returns the matching rows in cursor order. If no row matches, the result is an empty
		// list, not null.
		List buyItemList = new ArrayList();
		Cursor buyCursor = db.queryTable("BuyCondition");
		
		buyCursor.moveToFirst();
		while (buyCursor.isAfterLast() == false) {
			if(buyCursor.getInt(1)==id){
				ConditionItem item = new ConditionItem();
				item.setOpId(buyCursor.getInt(2));
				item.setN(buyCursor.getInt(3));
				item.setM(buyCursor.getInt(4));
				item.setV(buyCursor.getInt(5));
				item.setUnit(buyCursor.getInt(6));
				item.setFuncId(buyCursor.getInt(7));
				item.setContent(buyCursor.getString(8));
				buyItemList.add(item);
			}
			buyCursor.moveToNext();
		}
		buyCursor.close();
		return buyItemList;

	}

	/* Load Condition data from DB */
	public List loadSellConditions(int id) {
		// The SellCondition counterpart of loadBuyConditions, using the same positional column
		// layout.
		List sellItemList = new ArrayList();
		Cursor sellCursor = db.queryTable("SellCondition");
		
		sellCursor.moveToFirst();
		while (sellCursor.isAfterLast() == false) {
			if(sellCursor.getInt(1)==id){
				ConditionItem item = new ConditionItem();
				item.setOpId(sellCursor.getInt(2));
				item.setN(sellCursor.getInt(3));
				item.setM(sellCursor.getInt(4));
				item.setV(sellCursor.getInt(5));
				item.setUnit(sellCursor.getInt(6));
				item.setFuncId(sellCursor.getInt(7));
				item.setContent(sellCursor.getString(8));
				sellItemList.add(item);
			}
			sellCursor.moveToNext();
		}
		sellCursor.close();
		return sellItemList;

	}
	
	/* Get Setting data from DB */
	
	public int[] getSettingValues(int id) {
		// Returns Setting columns 3 to 5 from the first row whose column 0 equals id. When db is
		// null or no row matches it returns {0, 0, 0}, so a missing row looks the same as three
		// stored zeros.
		int first, second, third;
		Cursor settingCur = null;
		if (db != null) {
			settingCur = db.queryTable("Setting");
		}

		if (settingCur != null) {
			settingCur.moveToFirst();

			while (settingCur.isAfterLast() == false) {
				if (settingCur.getInt(0) == id) {
					first = settingCur.getInt(3);
					second = settingCur.getInt(4);
					third = settingCur.getInt(5);
					// Returns from inside the loop, so the cursor is closed first on this path.
					settingCur.close();
					return new int[] { first, second , third};
				}
				settingCur.moveToNext();
			}
			settingCur.close();
		}
		return new int[] { 0, 0, 0 };
	}
	
	/* Save Setting data to DB */
	
	public void saveSettingValues(int id, int value1, int value2, int value3) {
		if(db != null){
			db.updateRangeSetting(id, value1, value2, value3);
		}
	}
	
	public int getSettingFirst(int id) {
		// Reads column 1 and defaults to 0 when no row matches. getSettingSecond defaults to -1
		// instead, so the two methods report a missing id differently.
		int first = 0;
		Cursor settingCur = null;
		if (db != null) {
			settingCur = db.queryTable("Setting");
		}

		if (settingCur != null) {
			settingCur.moveToFirst();

			while (settingCur.isAfterLast() == false) {
				if (settingCur.getInt(0) == id) {
					first = settingCur.getInt(1);
					break;
				}
				settingCur.moveToNext();
			}
		}
		settingCur.close();
		return first;
	}

	public int getSettingSecond(int id) {
		Cursor settingCur = null;
		// Reads column 2, and -1 is returned when no Setting row has this id.
		int second = -1;
		if (db != null) {
			settingCur = db.queryTable("Setting");
		}
		
		settingCur.moveToFirst();
		while (settingCur.isAfterLast() == false) {
			if (settingCur.getInt(0) == id) {
				second = settingCur.getInt(2);
				break;
			}
			settingCur.moveToNext();
		}
		settingCur.close();

		return second;
	}
	
	public String getTacticBody(int id) {
		// Unlike the Setting lookups, this loop does not break, so the last matching row wins. For
		// example, with rows whose ids are 1, 2 and 2, the body comes from the third row. It
		// returns "" when nothing matches.
		String body = "";
		Cursor cur = db.queryTable("Tactics");
		
		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
			if (cur.getInt(0) == id) {
				body = cur.getString(4);
			}
			cur.moveToNext();
		}
		cur.close();
		return body;
	}
	
	public String getTacticName(int id) {
		// Same last-match scan as getTacticBody, reading column 1.
		String name = "";
		Cursor cur = db.queryTable("Tactics");
		
		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
			if (cur.getInt(0) == id) {
				name = cur.getString(1);
			}
			cur.moveToNext();
		}
		cur.close();
		return name;
	}
	
	public String getTacticSymbol(int id) {
		// Same last-match scan, reading column 2.
		String symbol = "";
		Cursor cur = db.queryTable("Tactics");
		
		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
			if (cur.getInt(0) == id) {
				symbol = cur.getString(2);
			}
			cur.moveToNext();
		}
		cur.close();
		return symbol;
	}
	
	public String getTacticNote(int id) {
		// Same last-match scan, reading column 3.
		String note = "";
		Cursor cur = db.queryTable("Tactics");
		
		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
			if (cur.getInt(0) == id) {
				note = cur.getString(3);
			}
			cur.moveToNext();
		}
		cur.close();
		return note;
	}
	
	/**
	 * final fixes only the array reference, so any caller can still change its single element.
	 */
	public static final int[] counters = new int[1];

	public static final int[] flags = new int[1];
	static {
		// Runs at class initialisation and fills three preset names and one default symbol.
		tacticNames = new String[] { "均線買賣策略", "週線突破月線", "週線跌破月線" };
		defaultSymbols = new String[] { "2454:TW" };
		
	}
	
	/**
	 * One row of three ints.
	 */
	public static final int[][] indexMap = new int[][] { { 1, 0, 0 } };

	/**
	 * Static table whose single entry holds two condition lists, one of 11 items and one of 7,
	 * each built with EquationHelper.createItem when the class is initialised.
	 */
	public static final ConditionItem[][][] conditionTable = { {
			{
					EquationHelper.createItem(48, 0, 0, 5, 0, 0),
					EquationHelper.createItem(22, 0, 0, 0, 0, 0),
					EquationHelper.createItem(48, 0, 0, 20, 0, 0),
					EquationHelper.createItem(32, 0, 0, 0, 0, 0),
					EquationHelper.createItem(48, 1, 0, 5, 0, 0),
					EquationHelper.createItem(23, 0, 0, 0, 0, 0),
					EquationHelper.createItem(48, 1, 0, 20, 0, 0),
					EquationHelper.createItem(32, 0, 0, 0, 0, 0),
					EquationHelper.createItem(40, 0, 0, 0, 0, 0),
					EquationHelper.createItem(22, 0, 0, 0, 0, 0),
					EquationHelper.createItem(48, 0, 0, 60, 0, 0) }, { 
					EquationHelper.createItem(48, 0, 0, 5, 0, 0),
					EquationHelper.createItem(23, 0, 0, 0, 0, 0),
					EquationHelper.createItem(48, 0, 0, 20, 0, 0),
					EquationHelper.createItem(32, 0, 0, 0, 0, 0),
					EquationHelper.createItem(48, 1, 0, 5, 0, 0),
					EquationHelper.createItem(22, 0, 0, 0, 0, 0),
					EquationHelper.createItem(48, 1, 0, 20, 0, 0) }

	} };

	/**
	 * Shared by every caller. Its numeric fields start at zero, enabled at false, and the list,
	 * title and options at null until set.
	 */
	public static ScanSettings settings = new ScanSettings();
	
}
