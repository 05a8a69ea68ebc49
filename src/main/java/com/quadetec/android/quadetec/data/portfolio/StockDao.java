/*
 * Stores and reads per-portfolio stock totals and broker settings in SQLite through the helper.
 * The numeric tableIndex picks one of six lettered tables (a to f), and for settings only, 999
 * picks a default table. Each public method first resolves tableIndex into the shared tableName
 * field, then builds ContentValues or runs a query, and maps result rows onto PositionInfoBean or
 * PortfolioRecord objects. The insert methods write through the database field, which
 * beginTransaction() must open beforehand and endTransaction() commits afterwards. The update
 * methods open and commit their own transaction, and the read methods open a readable database and
 * set the field back to null before returning.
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

/**
 * Calls on one instance share the tableName and database fields, so an insert must come between
 * this instance's own beginTransaction() and endTransaction() calls, with no read in between,
 * because each read clears database.
 */
class StockDao {

	/**
	 * The helper is always built with schema version 1 for the given database name, and tableIndex
	 * fixes which lettered tables every later call uses.
	 */
	public StockDao(Context context,String databaseName, int tableIndex) {
		helper = new StockManageDbHelper(context,1,databaseName);
		this.dbName = databaseName;
		this.tableIndex = tableIndex;
	}
	/**
	 * tableIndex keeps its default of 0 here, so every method on an instance built this way works
	 * on the "_a" tables.
	 */
	public StockDao(Context context,String databaseName) {
		helper = new StockManageDbHelper(context,1,databaseName);
	}
	
	/**
	 * Uses the database field without opening it, so beginTransaction() must run first or this
	 * throws NullPointerException; the row becomes permanent only when endTransaction() commits.
	 * An index outside 0 to 5 leaves tableName as the previous call set it, or null on the first
	 * call.
	 */
	public void insertTotalStock(ActionKind aTableName, String Symbol, String tradeClass, String averagecost, String totalcost, String totalvolume) {
		switch (this.tableIndex) {
		case  0:
			tableName = "stockmanage_totalstock_a";
			break;
		case  1:
			tableName = "stockmanage_totalstock_b";
			break;
		case  2:
			tableName = "stockmanage_totalstock_c";
			break;
		case  3:
			tableName = "stockmanage_totalstock_d";
			break;
		case  4:
			tableName = "stockmanage_totalstock_e";
			break;
		case  5:
			tableName = "stockmanage_totalstock_f";
			break;
		}
		
		ContentValues args = new ContentValues();
		// The sort column holds the ActionKind's toString() value, and together with symbol and
		// tradeclass it forms the key that updateTotalStock and getTotalStock match on.
		args.put("sort", aTableName.toString());
		args.put("symbol", Symbol);
		args.put("tradeclass", tradeClass);
		args.put("averagecost", averagecost);
		args.put("totalcost", totalcost);
		args.put("totalvolume", totalvolume);
		// The row id or -1 returned by insert is not checked, so a failed insert only shows up as
		// a missing row on the next read.
		database.insert(tableName, null, args);
		Log.d("test", tableName + " benginTotalStockV3 success!! ");
		
	}
	
	/**
	 * Opens its own writable database and transaction, then commits through endTransaction(). If
	 * no row matches the sort, symbol and tradeclass triple, nothing changes and no row is
	 * created, so a new position needs insertTotalStock instead.
	 */
	public void updateTotalStock(ActionKind aTableName, String Symbol, String tradeClass, String averagecost, String totalcost, String totalvolume) {
		database = helper.getWritableDatabase();
		database.beginTransaction();
		
		switch (this.tableIndex) {
		case  0:
			tableName = "stockmanage_totalstock_a";
			break;
		case  1:
			tableName = "stockmanage_totalstock_b";
			break;
		case  2:
			tableName = "stockmanage_totalstock_c";
			break;
		case  3:
			tableName = "stockmanage_totalstock_d";
			break;
		case  4:
			tableName = "stockmanage_totalstock_e";
			break;
		case  5:
			tableName = "stockmanage_totalstock_f";
			break;
		}
		ContentValues args = new ContentValues();
		
		args.put("sort", aTableName.toString());
		args.put("symbol", Symbol);
		args.put("tradeclass", tradeClass);
		args.put("averagecost", averagecost);
		args.put("totalcost", totalcost);
		args.put("totalvolume", totalvolume);
		
		// The three key columns are also in args, but they are rewritten with the same values the
		// WHERE clause matched, so only the three cost and volume columns actually change.
		database.update(tableName, args, "sort=? and symbol=? and tradeclass=? ", new String[] { aTableName.toString(), Symbol, tradeClass});

		// Commit errors are printed and then thrown on to the caller. After a failure, database is
		// left non-null.
		endTransaction();
		
	}
	
	/**
	 * Returns a raw List of PositionInfoBean for every row in the selected totals table, or an
	 * empty list when the table has none.
	 */
	public List getTotalStockList2(){
		List list = new ArrayList();
		
		database = helper.getReadableDatabase();
		String aTableName = null;
		switch (tableIndex) {
		case 0:
			tableName = "stockmanage_totalstock_a";
			aTableName = ActionKind.A.toString();
			break;
		case 1:
			tableName = "stockmanage_totalstock_b";
			aTableName = ActionKind.B.toString();
			break;
		case 2:
			tableName = "stockmanage_totalstock_c";
			aTableName = ActionKind.C.toString();
			break;
		case 3:
			tableName = "stockmanage_totalstock_d";
			aTableName = ActionKind.D.toString();
			break;
		case 4:
			tableName = "stockmanage_totalstock_e";
			aTableName = ActionKind.E.toString();
			break;
		case 5:
			tableName = "stockmanage_totalstock_f";
			aTableName = ActionKind.F.toString();
			break;
		}
		// Ordering is by sort, then tradeclass, then symbol, so for example two rows with the same
		// sort and tradeclass come back with symbol "1101" before "2330".
		Cursor cursor = database.query(tableName, null, null, null, null, null, "sort asc ,tradeclass asc,symbol asc");


		// An empty table skips the loop, and the method returns an empty list rather than null.
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {

					PositionInfoBean positionInfo = new PositionInfoBean();

					// Columns map onto differently named bean properties: sort goes to setSymbol,
					// symbol to setName, tradeclass to setMarket, totalcost to setComment and
					// totalvolume to setRemark, so code reading these beans must use the matching
					// getters.
					positionInfo.setSymbol(cursor.getString(cursor.getColumnIndex("sort")));
					positionInfo.setName(cursor.getString(cursor.getColumnIndex("symbol")));
					positionInfo.setMarket(cursor.getString(cursor.getColumnIndex("tradeclass")));
					positionInfo.setNote(cursor.getString(cursor.getColumnIndex("averagecost")));  // 用來帶averageCost
					positionInfo.setComment(cursor.getString(cursor.getColumnIndex("totalcost")));
					positionInfo.setRemark(cursor.getString(cursor.getColumnIndex("totalvolume")));

					
					// i always equals the current list size here, so add(i, …) appends and the
					// list keeps the cursor's order.
					list.add(i, positionInfo);
					cursor.moveToNext();
			}
		}

		if (cursor != null)
			cursor.close();
		// Only the reference is dropped, so the next insert needs beginTransaction() to reopen a
		// writable database.
		database = null;
		Log.d("test", "getTotalStockList()  -- query successfully");
		return list;
	}
	

	
	/**
	 * Filters on the given ActionKind, symbol and tradeclass and returns every matching row.
	 * insertTotalStock does not check for an existing row, so this can return more than one entry
	 * for the same key, or an empty list when none match.
	 */
	public List getTotalStock(ActionKind aTableName, String Symbol, String tradeClass) {
		List list = new ArrayList();
		
		database = helper.getReadableDatabase();
		String atableName = null;
		switch (tableIndex) {
		case 0:
			tableName = "stockmanage_totalstock_a";
			atableName = ActionKind.A.toString();
			break;
		case 1:
			tableName = "stockmanage_totalstock_b";
			atableName = ActionKind.B.toString();
			break;
		case 2:
			tableName = "stockmanage_totalstock_c";
			atableName = ActionKind.C.toString();
			break;
		case 3:
			tableName = "stockmanage_totalstock_d";
			atableName = ActionKind.D.toString();
			break;
		case 4:
			tableName = "stockmanage_totalstock_e";
			atableName = ActionKind.E.toString();
			break;
		case 5:
			tableName = "stockmanage_totalstock_f";
			atableName = ActionKind.F.toString();
			break;
		}
		
		Cursor cursor = database.query(tableName, null, "sort=? and symbol=? and tradeclass=?", new String[] { aTableName.toString(), Symbol, tradeClass}, null, null, null);
		
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {

					PositionInfoBean positionInfo = new PositionInfoBean();

					positionInfo.setSymbol(cursor.getString(cursor.getColumnIndex("sort")));
					positionInfo.setName(cursor.getString(cursor.getColumnIndex("symbol")));
					positionInfo.setMarket(cursor.getString(cursor.getColumnIndex("tradeclass")));
					positionInfo.setNote(cursor.getString(cursor.getColumnIndex("averagecost")));  // 用來帶averageCost
					positionInfo.setComment(cursor.getString(cursor.getColumnIndex("totalcost")));
					positionInfo.setRemark(cursor.getString(cursor.getColumnIndex("totalvolume")));

					
					list.add(i, positionInfo);
					cursor.moveToNext();
			}
		}

		if (cursor != null)
			cursor.close();
		database = null;
		Log.d("test", "getTotalStockList()  -- query successfully");
		return list;
	}
	
	/**
	 * Has the same precondition as insertTotalStock: database must already be open through
	 * beginTransaction(). Index 999 selects the default settings table.
	 */
	public void insertSettings(ActionKind aTableName, String Sec_Name, String Account, String Tel, String Voice, double _Tax, double Commission, double Min_Maintenance, double MMTR,
				double EMTR, double MTI, double MSSR, double ESSR, double SSI, double SSC) {
		switch (this.tableIndex) {
		case  0:
			tableName = "stockmanage_settings_a";
			break;
		case  1:
			tableName = "stockmanage_settings_b";
			break;
		case  2:
			tableName = "stockmanage_settings_c";
			break;
		case  3:
			tableName = "stockmanage_settings_d";
			break;
		case  4:
			tableName = "stockmanage_settings_e";
			break;
		case  5:
			tableName = "stockmanage_settings_f";
			break;
		case  999:
			tableName = "stockmanage_settings_default";
			break;
		}
		
		ContentValues args = new ContentValues();
		args.put("sort", aTableName.toString());
		args.put("sec_name", Sec_Name);
		args.put("account", Account);
		args.put("tel", Tel);
		args.put("voice", Voice);
		args.put("_tax", _Tax);
		args.put("commission", Commission);
		args.put("min_maintenance", Min_Maintenance);
		args.put("MMTR", MMTR);
		args.put("EMTR", EMTR);
		args.put("MTI", MTI);
		args.put("MSSR", MSSR);
		args.put("ESSR", ESSR);
		args.put("SSI", SSI);
		args.put("SSC", SSC);
		// total_deposit starts at 0 on insert; updateSettings does not put this column, so an
		// update leaves its stored value unchanged.
		args.put("total_deposit", 0);
		database.insert(tableName, null, args);
		Log.d("test", tableName + " benginSetupSettingsV3 success!! ");
		
	}
	
	/**
	 * Opens and commits its own transaction. The WHERE clause matches on sort alone, so every row
	 * in the table with that ActionKind receives the new values.
	 */
	public void updateSettings(ActionKind aTableName, String Sec_Name, String Account, String Tel, String Voice, double _Tax, double Commission, double Min_Maintenance, double MMTR,
				double EMTR, double MTI, double MSSR, double ESSR, double SSI, double SSC) {
		database = helper.getWritableDatabase();
		database.beginTransaction();
		
		switch (this.tableIndex) {
		case  0:
			tableName = "stockmanage_settings_a";
			break;
		case  1:
			tableName = "stockmanage_settings_b";
			break;
		case  2:
			tableName = "stockmanage_settings_c";
			break;
		case  3:
			tableName = "stockmanage_settings_d";
			break;
		case  4:
			tableName = "stockmanage_settings_e";
			break;
		case  5:
			tableName = "stockmanage_settings_f";
			break;
		case  999:
			tableName = "stockmanage_settings_default";
			break;
		}
		
		ContentValues args = new ContentValues();
		
		args.put("sort", aTableName.toString());
		args.put("sec_name", Sec_Name);
		args.put("account", Account);
		args.put("tel", Tel);
		args.put("voice", Voice);
		args.put("_tax", _Tax);
		args.put("commission", Commission);
		args.put("min_maintenance", Min_Maintenance);
		args.put("MMTR", MMTR);
		args.put("EMTR", EMTR);
		args.put("MTI", MTI);
		args.put("MSSR", MSSR);
		args.put("ESSR", ESSR);
		args.put("SSI", SSI);
		args.put("SSC", SSC);
		
		// The number of rows changed is not checked, so updating a kind that was never inserted
		// silently does nothing.
		database.update(tableName, args, "sort=? ", new String[] { aTableName.toString() });

		endTransaction();
		
	}

	
	/**
	 * The sort filter uses the ActionKind picked by tableIndex, for example tableIndex 3 gives
	 * ActionKind.D, so only rows whose sort equals D's string are returned.
	 */
	public List getSettings(ActionKind aTableName) {
		List list = new ArrayList();
		
		database = helper.getReadableDatabase();
		String tableActionKindName = null;
		
		switch (tableIndex)
		{
			case 0: 
				tableName  = "stockmanage_settings_a"; 
				tableActionKindName  = ActionKind.A.toString(); 
				break;
			case 1: 
				tableName  = "stockmanage_settings_b"; 
				tableActionKindName  = ActionKind.B.toString(); 
				break;
			case 2: tableName  = "stockmanage_settings_c"; 
				    tableActionKindName  = ActionKind.C.toString(); 
				break;
			case 3: tableName  = "stockmanage_settings_d"; 
				    tableActionKindName  = ActionKind.D.toString();  
				break;
			case 4: tableName  = "stockmanage_settings_e"; 
				    tableActionKindName  = ActionKind.E.toString(); 
				break;
			case 5: tableName  = "stockmanage_settings_f"; 
				    tableActionKindName  = ActionKind.F.toString(); 
				break;
			case 999: tableName  = "stockmanage_settings_default"; 
				    tableActionKindName  = ActionKind.DEFAULT.toString(); 
				break;
			
		}
		
		Cursor cursor = database.query(tableName, null, "sort=?", new String[] { tableActionKindName }, null, null, null);
		
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {

					PortfolioRecord portfolioRecord = new PortfolioRecord();

					// Each settings column is stored into a PortfolioRecord setter by position,
					// for example _tax through setUnitPrice and commission through setQuantity, so
					// callers must read the values back through those getters.
					portfolioRecord.setCode(cursor.getString(cursor.getColumnIndex("sort"))); /*  其實不管db table 是用什麼方式存atomic_name 進去的，讀的時候都是一定是string   */
					portfolioRecord.setLabel(cursor.getString(cursor.getColumnIndex("sec_name")));
					portfolioRecord.setCategory(cursor.getString(cursor.getColumnIndex("account")));
					portfolioRecord.setGroup(cursor.getString(cursor.getColumnIndex("tel")));
					portfolioRecord.setRemark(cursor.getString(cursor.getColumnIndex("voice")));
					// The rate and fee columns are read with getDouble, matching the double values
					// that insertSettings and updateSettings store.
					portfolioRecord.setUnitPrice(cursor.getDouble(cursor.getColumnIndex("_tax")));  
					portfolioRecord.setQuantity(cursor.getDouble(cursor.getColumnIndex("commission")));
					portfolioRecord.setMarketValue(cursor.getDouble(cursor.getColumnIndex("min_maintenance")));
					portfolioRecord.setProfitLoss(cursor.getDouble(cursor.getColumnIndex("MMTR")));
					portfolioRecord.setCommission(cursor.getDouble(cursor.getColumnIndex("EMTR")));
					portfolioRecord.setTax(cursor.getDouble(cursor.getColumnIndex("MTI")));
					portfolioRecord.setHoldingCost(cursor.getDouble(cursor.getColumnIndex("MSSR")));
					portfolioRecord.setDividend(cursor.getDouble(cursor.getColumnIndex("ESSR")));
					portfolioRecord.setFee(cursor.getDouble(cursor.getColumnIndex("SSI")));
					portfolioRecord.setTotalCost(cursor.getDouble(cursor.getColumnIndex("SSC")));
					portfolioRecord.setAdjustment(cursor.getDouble(cursor.getColumnIndex("total_deposit"))); /*  總註金   */
					
					list.add(i, portfolioRecord);
					cursor.moveToNext();
			}
		}

		if (cursor != null)
			cursor.close();
		database = null;
		Log.d("test", "getlist()  -- query successfully");
		return list;
	}
	
	/**
	 * Returns every row of the selected settings table with no sort filter. With no ORDER BY
	 * clause, the row order is whatever SQLite returns.
	 */
	public List getSettingsList() {
		List list = new ArrayList();
		
		database = helper.getReadableDatabase();
		switch (tableIndex)
		{
			case 0: tableName  = "stockmanage_settings_a"; 
					break;
			case 1: tableName  = "stockmanage_settings_b"; 
					break;
			case 2: tableName  = "stockmanage_settings_c"; 
					break;
			case 3: tableName  = "stockmanage_settings_d"; 
					break;
			case 4: tableName  = "stockmanage_settings_e"; 
					break;
			case 5: tableName  = "stockmanage_settings_f"; 
					break;
			case 999: tableName  = "stockmanage_settings_default"; 
					break;
			
		}
		
		Cursor cursor = database.query(tableName, null, null, null, null, null, null);
		
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {

					PortfolioRecord portfolioRecord = new PortfolioRecord();

					portfolioRecord.setCode(cursor.getString(cursor.getColumnIndex("sort"))); /*  其實不管db table 是用什麼方式存atomic_name 進去的，讀的時候都是一定是string   */
					portfolioRecord.setLabel(cursor.getString(cursor.getColumnIndex("sec_name")));
					portfolioRecord.setCategory(cursor.getString(cursor.getColumnIndex("account")));
					portfolioRecord.setGroup(cursor.getString(cursor.getColumnIndex("tel")));
					portfolioRecord.setRemark(cursor.getString(cursor.getColumnIndex("voice")));
					portfolioRecord.setUnitPrice(cursor.getDouble(cursor.getColumnIndex("_tax")));  
					portfolioRecord.setQuantity(cursor.getDouble(cursor.getColumnIndex("commission")));
					portfolioRecord.setMarketValue(cursor.getDouble(cursor.getColumnIndex("min_maintenance")));
					portfolioRecord.setProfitLoss(cursor.getDouble(cursor.getColumnIndex("MMTR")));
					portfolioRecord.setCommission(cursor.getDouble(cursor.getColumnIndex("EMTR")));
					portfolioRecord.setTax(cursor.getDouble(cursor.getColumnIndex("MTI")));
					portfolioRecord.setHoldingCost(cursor.getDouble(cursor.getColumnIndex("MSSR")));
					portfolioRecord.setDividend(cursor.getDouble(cursor.getColumnIndex("ESSR")));
					portfolioRecord.setFee(cursor.getDouble(cursor.getColumnIndex("SSI")));
					portfolioRecord.setTotalCost(cursor.getDouble(cursor.getColumnIndex("SSC")));
					portfolioRecord.setAdjustment(cursor.getDouble(cursor.getColumnIndex("total_deposit"))); /*  總註金   */
					
					list.add(i, portfolioRecord);
					cursor.moveToNext();
			}
		}

		if (cursor != null)
			cursor.close();
		database = null;
		Log.d("test", "getlist()  -- query successfully");
		return list;
	}
	
	/**
	 * Ignores tableIndex and reads all seven settings tables in order a to f, then default,
	 * returning at most one record per table.
	 */
	public List getAllSettings() {

		List list = new ArrayList();
		
		database = helper.getReadableDatabase();
		// Index 6 stands for the default table here, unlike the other methods, which use 999 for
		// it.
		for (int i=0; i<7; i++ )
		{
			switch (i)
			{
				case 0: tableName  = "stockmanage_settings_a"; 
						break;
				case 1: tableName  = "stockmanage_settings_b"; 
						break;
				case 2: tableName  = "stockmanage_settings_c"; 
						break;
				case 3: tableName  = "stockmanage_settings_d"; 
						break;
				case 4: tableName  = "stockmanage_settings_e"; 
						break;
				case 5: tableName  = "stockmanage_settings_f"; 
						break;
				case 6: tableName  = "stockmanage_settings_default"; 
						break;
				}

			
			// A new cursor is opened for each table and closed at the end of the same iteration,
			// while the readable database stays open across all seven queries.
			Cursor cursor = database.query(tableName, null, null, null, null, null, null);
			
			// only the first row of each settings table is read
			if (cursor.moveToFirst()) {
					PortfolioRecord portfolioRecord = new PortfolioRecord();

					portfolioRecord.setCode(cursor.getString(cursor.getColumnIndex("sort"))); /*  其實不管db table 是用什麼方式存atomic_name 進去的，讀的時候都是一定是string   */
					portfolioRecord.setLabel(cursor.getString(cursor.getColumnIndex("sec_name")));
					portfolioRecord.setCategory(cursor.getString(cursor.getColumnIndex("account")));
					portfolioRecord.setGroup(cursor.getString(cursor.getColumnIndex("tel")));
					portfolioRecord.setRemark(cursor.getString(cursor.getColumnIndex("voice")));
					portfolioRecord.setUnitPrice(cursor.getDouble(cursor.getColumnIndex("_tax")));  
					portfolioRecord.setQuantity(cursor.getDouble(cursor.getColumnIndex("commission")));
					portfolioRecord.setMarketValue(cursor.getDouble(cursor.getColumnIndex("min_maintenance")));
					portfolioRecord.setProfitLoss(cursor.getDouble(cursor.getColumnIndex("MMTR")));
					portfolioRecord.setCommission(cursor.getDouble(cursor.getColumnIndex("EMTR")));
					portfolioRecord.setTax(cursor.getDouble(cursor.getColumnIndex("MTI")));
					portfolioRecord.setHoldingCost(cursor.getDouble(cursor.getColumnIndex("MSSR")));
					portfolioRecord.setDividend(cursor.getDouble(cursor.getColumnIndex("ESSR")));
					portfolioRecord.setFee(cursor.getDouble(cursor.getColumnIndex("SSI")));
					portfolioRecord.setTotalCost(cursor.getDouble(cursor.getColumnIndex("SSC")));
					portfolioRecord.setAdjustment(cursor.getDouble(cursor.getColumnIndex("total_deposit"))); /*  總註金   */
					
					// Tables with no rows add nothing, so list positions need not match table
					// order; for example, if table b is empty, a's record is at position 0 and c's
					// record at position 1.
					list.add(portfolioRecord);

			 }
			
			if (cursor != null)
				cursor.close();
			Log.d("test", "getlist()  -- query successfully");
		}
		// Cleared once after the loop, so the following insert again needs beginTransaction()
		// first.
		database = null;
		return list;
	}
	
	
	/**
	 * Must be paired with endTransaction() on this instance; the insert methods depend on the
	 * database reference set here.
	 */
	public void beginTransaction(){
		database = helper.getWritableDatabase();
		database.beginTransaction();
	}
	
	/**
	 * This marks the work successful before ending it, so everything written since
	 * beginTransaction() is committed. Lock and state errors are printed and thrown on to the caller.
	 */
	public void endTransaction(){
		try {
			database.setTransactionSuccessful();
			database.endTransaction();
			// Cleared only after a successful end, so when an exception is rethrown the field
			// still holds the database.
			database = null;
		} catch (SQLiteDatabaseLockedException e) {
			e.printStackTrace();
			throw e;
		} catch (IllegalStateException e) {
			 e.printStackTrace();
			 throw e;
		}
	}
	
	/**
	 * The value persists between calls, so a tableIndex no switch case matches reuses whatever
	 * table the last call chose.
	 */
	private String tableName;  /*   用來決定table確切的名字   */
	
	/**
	 * Fixed at construction, and every read or write opens its database through this helper.
	 */
	private final StockManageDbHelper helper;

	/**
	 * Non-null only after beginTransaction(), during an update before its commit, or while a read
	 * runs; each read and each successful endTransaction() sets it back to null.
	 */
	private SQLiteDatabase database;


	
	private String dbName;  /*   用來決定要用哪一個db name   */
	
	/**
	 * Values 0 to 5 select the lettered tables, and 999 is recognised only by the settings methods
	 * other than getAllSettings.
	 */
	private int tableIndex; /*   用來決定要用哪一個TABLE    */

}
