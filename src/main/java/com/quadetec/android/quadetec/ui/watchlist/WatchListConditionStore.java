/*
 * Stores per-commodity notification conditions in a SQLite file named after the given name plus
 * .db, reached through WatchListDbHelper. The main table WatchListNotifyCondition holds each
 * commodity's current action, while the _long and _short tables receive rows from setAction for
 * long (1) and short (2) choices. loadConditions fills three shared in-memory collections from one
 * side table: a sorted condition map plus parallel id and item lists that the getters hand out
 * directly. Many methods close the database when done, and the helper's next get…Database call
 * opens it again.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.equationscreener.AlertStore;
import com.quadetec.android.quadetec.data.equationscreener.FunctionType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Controls the notification condition data for the Watchlist.
 * 
 * The constructor opens the database file named after the given name.
 */
public class WatchListConditionStore {

	/**
	 * Keyed by commodity id, so iteration runs in id order; if a table holds an id twice, only its
	 * last row stays here.
	 */
	public SortedMap<String, NotifyCondition> conditions;
	/**
	 * Ids in table row order, parallel to commodityItems; a duplicate id appears twice.
	 */
	public List commodityIds;
	public List commodityItems;

	/**
	 * Created once in the constructor; every query and write here goes through the database it
	 * caches.
	 */
	private final WatchListDbHelper dbHelper;

	public WatchListConditionStore(Context context, String helpName) {
		conditions = new TreeMap<String, NotifyCondition>();
		commodityIds = new ArrayList();
		commodityItems = new ArrayList();
		lastCommodity = null;
		dbHelper = new WatchListDbHelper(this, context,dbFileName(helpName));
	}

  /**
   * Example: "watchlist" gives "watchlist.db".
   */
  public String dbFileName(String str) {
		return str + ".db";
	}

	public Cursor queryConditions(String s)
  {
    // Only the three known table names are queried, all rows ordered by _commodityID; any other
    // name yields null, so callers must check for null and close the cursor.
    if(s.compareTo("WatchListNotifyCondition") == 0
      || s.compareTo("WatchListNotifyCondition_long") == 0
      || s.compareTo("WatchListNotifyCondition_short") == 0)
      return dbHelper.getReadableDatabase().query(s, null, null, null, null, null, "_commodityID");
    else
      return null;
  }

  public Cursor queryByCommodity(String s, String s1)
  {
    Cursor cursor = null;
    // The table name is joined into the SQL text while the commodity id is bound as a parameter; a
    // SQLiteException, such as one for a missing table, is swallowed and null returned.
    try {
    	cursor = dbHelper.getReadableDatabase().rawQuery("select * from "+ s + " where _commodityID=?", new String[] {
      s1
    });
	} catch (SQLiteException ex) {
	}
    return cursor;
  }

  public void insertRow(String s, ContentValues contentvalues)
  {
    try
    {
      // insertOrThrow raises SQLException on failure, which is swallowed, so a failed insert
      // leaves no row and no signal.
      dbHelper.getWritableDatabase().insertOrThrow(s, null, contentvalues);
    }
	catch(SQLException sqlexception) { }
  }

  public void updateRows(String s, ContentValues contentvalues, String s1, String as[])
  {
    // s1 is a where clause whose ? placeholders are filled from as.
    dbHelper.getWritableDatabase().update(s, contentvalues, s1, as);
  }

  public void updateByCommodity(String s, ContentValues contentvalues, String s1)
  {
    // Updates every row of table s whose _commodityID equals s1.
    dbHelper.getWritableDatabase().update(s, contentvalues, "_commodityID=?", new String[] {
      s1
    });
  }

  public void deleteByCommodity(String s, String s1)
  {

    // Removes every row for the id, with the id passed as a bind argument rather than in the SQL
    // text.
    dbHelper.getWritableDatabase().execSQL("delete from " + s + " where _commodityID=?", new String[] {
      s1
    });
  }

  /** Same as close2; the name PortfolioManager uses. */
  public void closeDatabase()
  {
    close2();
  }

  /** Same as deleteByCommodity; the name the candlestick results page uses. */
  public void removeValue(String s, String s1)
  {
    deleteByCommodity(s, s1);
  }

  /** Adds an empty condition row for a newly watched commodity, unless it already has one. */
  public void put(String s, String s1)
  {
    // A null cursor counts as no row, so a missing table still leads to an insert attempt, whose
    // failure insertRow swallows.
    Cursor cursor = queryByCommodity(s, s1);
    boolean exists = cursor != null && cursor.moveToFirst();
    if(cursor != null)
      cursor.close();
    // Only these columns are filled; the rest take table defaults such as _at_profit 15, _at_loss
    // 8 and _action 0, and the empty strings read back as 0 in loadConditionRow.
    if(!exists) {
      ContentValues contentvalues = new ContentValues();
      contentvalues.put("_commodityID", s1);
      contentvalues.put("_gainValue", "");
      contentvalues.put("_stopValue", "");
      contentvalues.put("_unusualValue", "");
      insertRow(s, contentvalues);
    }
  }

  public void deleteRows(String s, String s1)
  {
    // s1 is a raw where clause with no arguments; for SQLiteDatabase.delete a null clause removes
    // all rows.
    dbHelper.getWritableDatabase().delete(s, s1, null);
  }

  public void insertRowAndClose(String s, ContentValues contentvalues)
  {
    // insert, unlike insertOrThrow, reports failure by returning -1 instead of throwing; the
    // database is closed right after.
    dbHelper.getWritableDatabase().insert(s, null, contentvalues);
    dbHelper.getWritableDatabase().close();
  }

  public void close2()
  {
    // Closes the helper's open database; later queries open it again.
    if (dbHelper != null)
      dbHelper.close();
  }

  /**
   * Count the rows in the long and short notification condition tables.
   */
  public int countConditions()
  {
    // Counts by stepping each cursor to its end, e.g. 3 long rows and 2 short rows give 5; the
    // database is closed before returning.
    int total = 0;
    
    Cursor long_cursor = dbHelper.getReadableDatabase().rawQuery("select  * from WatchListNotifyCondition_long", null);
    while (long_cursor.moveToNext()) {
    	total++;
    }
    long_cursor.close();
    
    Cursor short_cursor = dbHelper.getReadableDatabase().rawQuery("select  * from WatchListNotifyCondition_short", null);
    while (short_cursor.moveToNext()) {
    	total++;
    }
    short_cursor.close();
    this.dbHelper.getReadableDatabase().close();
    Log.d("testSC", ""+ total);
    
    return total;
  }
  
  
  public void setAction(String symbol, int action)
  {
	  if(action <= 0 && action >= 3)
	      return;
	 
	  ContentValues contentvalues = new ContentValues();
	  int _action = 0;
	  // _action stays 0 when the commodity has no row in the main table.
	  Cursor cursor = queryByCommodity("WatchListNotifyCondition", symbol);
      if(cursor.moveToFirst())
          _action = cursor.getInt(cursor.getColumnIndex("_action"));
      cursor.close();
      
      // Nothing is written when the action is unchanged; only the portfolio step at the end may
      // still run.
      if(action != _action) {
        // The same values are used twice: inserted as a fresh row in the long or short table, then
        // written over the main row, resetting gain, stop and targets to empty, strategies to -1
        // and profit and loss to the Q98_ActionPlan defaults.
        contentvalues.put("_action", Integer.valueOf(action));
        contentvalues.put("_gainValue", "");
        contentvalues.put("_stopValue", "");
        contentvalues.put("_target_in", "");
        contentvalues.put("_target_out", "");
        contentvalues.put("_at_profit", Q98_ActionPlan.defaultProfitPercent);
        contentvalues.put("_at_loss",   Q98_ActionPlan.defaultLossPercent);
        contentvalues.put("_strategy_in", "-1");
        contentvalues.put("_strategy_out", "-1");
        contentvalues.put("_commodityID", symbol);
        // Action 1 goes to the long table; any other value reaching here goes to the short table.
        if(action == 1)
        	insertRowAndClose("WatchListNotifyCondition_long", contentvalues);
        else
      	insertRowAndClose("WatchListNotifyCondition_short", contentvalues);
        
        // Switching between long and short marks the commodity as both (3).
        if( (_action == 2 && action == 1) || (_action == 1 && action == 2) ) {
      	  // Example: a main row at 1 set to 2 inserts a short row with _action 2, but the main row
      	  // is updated to 3 and the alert type set to 3.
      	  contentvalues.put("_action", Integer.valueOf(3));
      	  AlertStore.setAlertType(
      			  symbol, 
      			  Quadetec.isTrend() ? FunctionType.TREN : FunctionType.PATTERN,
      			  3);
        } else {
      	  // Otherwise, e.g. going from 0 to 1, the alert type is the new action; isTrend() picks
      	  // TREN as the function type, else PATTERN.
      	  AlertStore.setAlertType(
      			  symbol, 
      			  Quadetec.isTrend() ? FunctionType.TREN : FunctionType.PATTERN,
      			  action);
        }
        
        // Changes only existing main-table rows for the symbol, none if it has no row;
        // getWritableDatabase reopens the database that insertRowAndClose closed.
        updateRows("WatchListNotifyCondition", contentvalues, "_commodityID=?", new String[] {
      	        symbol
      	      });
      }
     // Runs whether or not the action changed.
     if (Quadetec.isLpcbLayout()) {
    	 PortfolioManager.addSymbol(symbol, true);
     }
  }

  /**
   * Load the notification conditions of the long (1) or short (2) table.
   * @return true if data was found.
   */
  public boolean loadConditions(int i)
  {
    // Clearing first makes the collections reflect only the table read below.
    conditions.clear();
    commodityIds.clear();
    commodityItems.clear();
    
    String table = "";
    if(i == 1)
      table = "WatchListNotifyCondition_long";
    else if(i == 2)
      table = "WatchListNotifyCondition_short";
    Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + table, null);
    boolean flag = false;;
    // moveToFirst already places the cursor on the first row, so that row is loaded before the
    // loop advances.
    if(cursor != null && cursor.moveToFirst()) {
    	flag = true;
    }
    if(flag) {
    	loadConditionRow(cursor);
     while(cursor.moveToNext()) {
           loadConditionRow(cursor);
     }
    }
    cursor.close();
    
    this.dbHelper.getReadableDatabase().close();
    return flag;
  }

  PortfolioEntry lastCommodity;

  /**
   * Load the current condition row.
   */
  private void loadConditionRow(Cursor cursor)
  {

    NotifyCondition notifycondition = new NotifyCondition(this);
    WatchListItem watchlistitem = new WatchListItem(this);
    // Columns are looked up by name, so their order in the table does not matter.
    String commodityId = cursor.getString(cursor.getColumnIndex("_commodityID"));
    int tradeGroupIn = cursor.getInt(cursor.getColumnIndex("_strategy_in"));
    int tradeGroupOut = cursor.getInt(cursor.getColumnIndex("_strategy_out"));
    String targetIn = cursor.getString(cursor.getColumnIndex("_target_in"));
    String targetOut = cursor.getString(cursor.getColumnIndex("_target_out"));
    String s6 = cursor.getString(cursor.getColumnIndex("_at_profit"));
    String s7 = cursor.getString(cursor.getColumnIndex("_at_loss"));
    
    String s8 = cursor.getString(cursor.getColumnIndex("_gainValue"));
    String s9 = cursor.getString(cursor.getColumnIndex("_stopValue"));
    int action = cursor.getInt(cursor.getColumnIndex("_action"));
    String _manual = cursor.getString(cursor.getColumnIndex("_manual"));


    notifycondition.strategyIn = tradeGroupIn;
    notifycondition.strategyOut = tradeGroupOut;
    // Empty text reads as 0, e.g. _target_in "" gives 0.0f and "12.5" gives 12.5f; other
    // non-numeric text makes Float.parseFloat throw NumberFormatException.
    notifycondition.targetIn = Float.parseFloat(targetIn.equals("") ? "0" : targetIn);
    notifycondition.targetOut = Float.parseFloat(targetOut.equals("") ? "0" : targetOut);
    notifycondition.atProfit = Float.parseFloat(s6.equals("") ? "0" : s6);
    notifycondition.atLoss = Float.parseFloat(s7.equals("") ? "0" : s7);

    notifycondition.gainValue = s8.equals("") ? 0.0f :Float.parseFloat(s8);
    notifycondition.stopValue = s9.equals("") ? 0.0f : Float.parseFloat(s9);
    notifycondition.action = action;
    notifycondition.manual = Float.parseFloat(_manual.equals("") ? "0" : _manual);

    // An id missing from securitiesStore gets an empty name.
    CommodityData commodity = CommodityData.securitiesStore.get(commodityId);
    String commodityName = commodity != null ? commodity.getName() : "";
    watchlistitem.commodityId = commodityId;
    watchlistitem.commodityName = commodityName;
    // Map, id list and item list each gain one entry per row.
    conditions.put(commodityId, notifycondition);
    commodityIds.add(commodityId);
    commodityItems.add(watchlistitem);
  }

  /**
   * Get all current commodityIds in the Notification conditions database.
   * @return List of commodity IDs.
   */
  public List getAllCommodityIds()
  {
    List list = new ArrayList();
    boolean flag;
    boolean flag2;

    // Both cursors are opened before either is read; ids come from the long table first, then the
    // short one, each kept only where it first appears.
    Cursor longCursor = dbHelper.getReadableDatabase().rawQuery("select * from WatchListNotifyCondition_long", null);
    Cursor shortCursor = dbHelper.getReadableDatabase().rawQuery("select * from WatchListNotifyCondition_short", null);
    if(longCursor != null && longCursor.moveToFirst()) {
    	flag = true;
    } else {
    	flag = false;
    }
    if(flag) {
      // Get the first row.
      String s = longCursor.getString(longCursor.getColumnIndex("_commodityID"));
      // The list is still empty here, so the first long id needs no duplicate check.
      list.add(s);
      
      // Get the subsequent rows.
      String s1;
      while(longCursor.moveToNext()) {
          s1 = longCursor.getString(longCursor.getColumnIndex("_commodityID"));
          // contains scans the whole list, so the cost grows with the square of the row count.
          if(!list.contains(s1))
              list.add(s1);
      }
    }
    if(longCursor != null)
      longCursor.close();
    
    if(shortCursor != null && shortCursor.moveToFirst()) {
    	flag2 = true;
    } else {
    	flag2 = false;
    }
    if(flag2) {
	      // Get the first row.
		  String s2 = shortCursor.getString(shortCursor.getColumnIndex("_commodityID"));
	      if(!list.contains(s2))
	          list.add(s2);
	      String s3;
	      while(shortCursor.moveToNext()) {
	          s3 = shortCursor.getString(shortCursor.getColumnIndex("_commodityID"));
	          // Get the subsequent rows, but don't duplicate.
	          if(!list.contains(s3))
	              list.add(s3);
	      }
    }
    if(shortCursor != null)
      shortCursor.close();
    // The database is closed once both cursors are done.
    close2();
    return list;
  }


  /**
   * Get the commodityIds in the long notification conditions table.
   * @return List of commodity IDs.
   */
  public List getLongCommodityIds()
  {
    List list = new ArrayList();
    boolean flag;
    // Same walk as the long half of getAllCommodityIds: table order, duplicates dropped.
    Cursor cursor = this.dbHelper.getReadableDatabase().rawQuery("select * from WatchListNotifyCondition_long", null);
    if(cursor != null && cursor.moveToFirst()) {
    	flag = true;
    } else {
      	flag = false;
    }
    if(flag) {
        // Get the first row.
        String s = cursor.getString(cursor.getColumnIndex("_commodityID"));
        list.add(s);
        
        // Get the subsequent rows.
        String s1;
        while(cursor.moveToNext()) {
            s1 = cursor.getString(cursor.getColumnIndex("_commodityID"));
            if(!list.contains(s1))
                list.add(s1);
        }
    }
    if(cursor != null)
      cursor.close();

    this.dbHelper.getReadableDatabase().close();
    close2();
    return list;
  }
  
  public List getShortCommodityIds()
  {
    List list = new ArrayList();
    boolean flag;
    // Mirrors getLongCommodityIds for the short table.
    Cursor cursor = this.dbHelper.getReadableDatabase().rawQuery("select * from WatchListNotifyCondition_short", null);
    if(cursor != null && cursor.moveToFirst()) {
    	flag = true;
    } else {
      	flag = false;
    }
    if(flag) {
        // Get the first row.
        String s = cursor.getString(cursor.getColumnIndex("_commodityID"));
	      if(!list.contains(s))
	          list.add(s);
	      String s1;
	      while(cursor.moveToNext()) {
	          s1 = cursor.getString(cursor.getColumnIndex("_commodityID"));
	          // Get the subsequent rows, but don't duplicate.
	          if(!list.contains(s1))
	              list.add(s1);
	      }
    }
    if(cursor != null)
      cursor.close();
    this.dbHelper.getReadableDatabase().close();
    close2();
    return list;
  }

  /**
   * Obtain the Map of loaded notification conditions. Any previous notification
   * conditions are cleared when data is loaded.
   * @return Map of loaded notification conditions.
   */
  public SortedMap<String, NotifyCondition> getConditions()
  {
    // Hands out the live field, so a caller holding it sees the next loadConditions clear and
    // refill it.
    return conditions;
  }

  /**
   * Obtain the List of CommodityId's that have notification conditions loaded
   * @return List of CommodityId's
   */
  public List getCommodityIds()
  {
    // Also the live list, parallel to getCommodityItems.
    return commodityIds;
  }

  /**
   * Obtain the List of items (id and name) that have notification conditions loaded
   * @return List of WatchListItem's
   */
  public List getCommodityItems()
  {
    return commodityItems;
  }

}
