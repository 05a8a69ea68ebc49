/*
 * Manages the screener's twenty-four built-in entries and their SQLite storage through a
 * KlineDatabase helper. The entries form two groups of twelve, keyed 0-11 and 100-111, and the
 * label, drawable and formula lookups all map those same keys onto the more_ and zero_ resource
 * sets. saveKlines rebuilds the KLINE table from loadItems. The find and load methods read
 * KLINESearch and KLINEDATAS rows by entry, type and session, and the save methods pass rows on to
 * the helper. Every query method reuses the static lastCursor and closes it before returning.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

public class KlineManager
{
  /**
   * Filled by loadItems, which clears and rebuilds it on each call, so it holds 24 items after one
   * call.
   */
  List<KlineItem> items;
  KlineDatabase helper;
  public int sectorCode;
  /**
   * Static, so all instances share it; each query method overwrites it and closes it before
   * returning normally.
   */
  static Cursor lastCursor;

  public KlineManager(Context context)
  {
    this.items = new ArrayList();
    // sectorCode starts at 21, and the helper is created at once, so getHelper returns a helper
    // right after construction.
    this.sectorCode = 21;
    initHelper(context);
  }

  public KlineDatabase getHelper()
  {
    return this.helper;
  }

  public void initHelper(Context context)
  {
    // The helper is created only once; later calls keep the existing one even when given a
    // different context.
    if (this.helper == null)
      this.helper = new KlineDatabase(context);
  }

  /**
   * Does nothing; items and the helper are left as they are.
   */
  public void reset()
  {
  }

  /**
   * Both branches allocate twelve slots; more picks the more_1..12 strings, otherwise zero_1..12,
   * in index order.
   */
  public static String[] getPeriodLabels(Context c, boolean more)
  {
    String[] labels;
    if (more) {
      labels = new String[12];
    }else{
      labels = new String[12];
    }
    if (more) {
      labels[0] = c.getResources().getString(ResourceIds2.more_1);
      labels[1] = c.getResources().getString(ResourceIds2.more_2);
      labels[2] = c.getResources().getString(ResourceIds2.more_3);
      labels[3] = c.getResources().getString(ResourceIds2.more_4);
      labels[4] = c.getResources().getString(ResourceIds2.more_5);
      labels[5] = c.getResources().getString(ResourceIds2.more_6);
      labels[6] = c.getResources().getString(ResourceIds2.more_7);
      labels[7] = c.getResources().getString(ResourceIds2.more_8);
      labels[8] = c.getResources().getString(ResourceIds2.more_9);
      labels[9] = c.getResources().getString(ResourceIds2.more_10);
      labels[10] = c.getResources().getString(ResourceIds2.more_11);
      labels[11] = c.getResources().getString(ResourceIds2.more_12);
    } else {
      labels[0] = c.getResources().getString(ResourceIds2.zero_1);
      labels[1] = c.getResources().getString(ResourceIds2.zero_2);
      labels[2] = c.getResources().getString(ResourceIds2.zero_3);
      labels[3] = c.getResources().getString(ResourceIds2.zero_4);
      labels[4] = c.getResources().getString(ResourceIds2.zero_5);
      labels[5] = c.getResources().getString(ResourceIds2.zero_6);
      labels[6] = c.getResources().getString(ResourceIds2.zero_7);
      labels[7] = c.getResources().getString(ResourceIds2.zero_8);
      labels[8] = c.getResources().getString(ResourceIds2.zero_9);
      labels[9] = c.getResources().getString(ResourceIds2.zero_10);
      labels[10] = c.getResources().getString(ResourceIds2.zero_11);
      labels[11] = c.getResources().getString(ResourceIds2.zero_12);
    }
    return labels;
  }

  /**
   * Keys 0-11 map to the more_1..12 drawables and 100-111 to zero_1..12; any other key returns -1.
   * These keys match the ksn values made by loadItems.
   */
  public static int getMenuLabelId(int index)
  {
    int labelId = -1;
    switch (index)
    {
    case 0:
      labelId = DrawableRes.more_1;
      break;
    case 1:
      labelId = DrawableRes.more_2;
      break;
    case 2:
      labelId = DrawableRes.more_3;
      break;
    case 3:
      labelId = DrawableRes.more_4;
      break;
    case 4:
      labelId = DrawableRes.more_5;
      break;
    case 5:
      labelId = DrawableRes.more_6;
      break;
    case 6:
      labelId = DrawableRes.more_7;
      break;
    case 7:
      labelId = DrawableRes.more_8;
      break;
    case 8:
      labelId = DrawableRes.more_9;
      break;
    case 9:
      labelId = DrawableRes.more_10;
      break;
    case 10:
      labelId = DrawableRes.more_11;
      break;
    case 11:
      labelId = DrawableRes.more_12;
      break;
    case 100:
      labelId = DrawableRes.zero_1;
      break;
    case 101:
      labelId = DrawableRes.zero_2;
      break;
    case 102:
      labelId = DrawableRes.zero_3;
      break;
    case 103:
      labelId = DrawableRes.zero_4;
      break;
    case 104:
      labelId = DrawableRes.zero_5;
      break;
    case 105:
      labelId = DrawableRes.zero_6;
      break;
    case 106:
      labelId = DrawableRes.zero_7;
      break;
    case 107:
      labelId = DrawableRes.zero_8;
      break;
    case 108:
      labelId = DrawableRes.zero_9;
      break;
    case 109:
      labelId = DrawableRes.zero_10;
      break;
    case 110:
      labelId = DrawableRes.zero_11;
      break;
    case 111:
      labelId = DrawableRes.zero_12;
    }

    return labelId;
  }

  /**
   * Uses the same key scheme as getMenuLabelId but returns string resource ids: 0-11 to more_,
   * 100-111 to zero_, and -1 for anything else.
   */
  public static int getLabelStringId(int index)
  {
    int labelId = -1;
    switch (index)
    {
    case 0:
      labelId = ResourceIds2.more_1;
      break;
    case 1:
      labelId = ResourceIds2.more_2;
      break;
    case 2:
      labelId = ResourceIds2.more_3;
      break;
    case 3:
      labelId = ResourceIds2.more_4;
      break;
    case 4:
      labelId = ResourceIds2.more_5;
      break;
    case 5:
      labelId = ResourceIds2.more_6;
      break;
    case 6:
      labelId = ResourceIds2.more_7;
      break;
    case 7:
      labelId = ResourceIds2.more_8;
      break;
    case 8:
      labelId = ResourceIds2.more_9;
      break;
    case 9:
      labelId = ResourceIds2.more_10;
      break;
    case 10:
      labelId = ResourceIds2.more_11;
      break;
    case 11:
      labelId = ResourceIds2.more_12;
      break;
    case 100:
      labelId = ResourceIds2.zero_1;
      break;
    case 101:
      labelId = ResourceIds2.zero_2;
      break;
    case 102:
      labelId = ResourceIds2.zero_3;
      break;
    case 103:
      labelId = ResourceIds2.zero_4;
      break;
    case 104:
      labelId = ResourceIds2.zero_5;
      break;
    case 105:
      labelId = ResourceIds2.zero_6;
      break;
    case 106:
      labelId = ResourceIds2.zero_7;
      break;
    case 107:
      labelId = ResourceIds2.zero_8;
      break;
    case 108:
      labelId = ResourceIds2.zero_9;
      break;
    case 109:
      labelId = ResourceIds2.zero_10;
      break;
    case 110:
      labelId = ResourceIds2.zero_11;
      break;
    case 111:
      labelId = ResourceIds2.zero_12;
    }

    return labelId;
  }

  /**
   * Returns whether queryKlines yields any row; the cursor is closed on both paths before
   * returning.
   */
  public boolean hasRecords()
  {
    Cursor c = getHelper().queryKlines();
    boolean result;
    if (c.getCount() > 0) {
      c.close();
      result = true;
    } else {
      c.close();
      result = false;
    }
    return result;
  }

  /**
   * Empties KLINE and KLINEDATAS, reloads the 24 items, then inserts one KLINE row per item inside
   * a helper transaction.
   */
  public void saveKlines(Context context)
  {
    getHelper().clearTable("KLINE");
    getHelper().clearTable("KLINEDATAS");

    loadItems(context);
    this.helper.beginTransaction();
    for (KlineItem it : items) {
      try {
        ContentValues values = new ContentValues();
        values.put("ksn", Integer.valueOf(it.getKsn()));
        values.put("ktitle", it.getTitle());
        // The sector column is always the fixed string "21&2", not the item's own sector.
        values.put("ksector", "21&2");
        this.helper.insertRow("KLINE", values);
      } catch (SQLException e) {
        e.getStackTrace();
      }
    }
    this.helper.endTransaction();
  }

  /**
   * Resolves both string groups from resources, then adds items in order: ksn 0-11 titled
   * more_1..12, then 100-111 titled zero_1..12, all with an empty sector.
   */
  public void loadItems(Context context) {
    this.items.clear();
    String[] groups = { context.getResources().getString(ResourceIds2.more_1), context.getResources().getString(ResourceIds2.more_2), context.getResources().getString(ResourceIds2.more_3), context.getResources().getString(ResourceIds2.more_4), context.getResources().getString(ResourceIds2.more_5), context.getResources().getString(ResourceIds2.more_6), context.getResources().getString(ResourceIds2.more_7), context.getResources().getString(ResourceIds2.more_8), context.getResources().getString(ResourceIds2.more_9), context.getResources().getString(ResourceIds2.more_10), context.getResources().getString(ResourceIds2.more_11), context.getResources().getString(ResourceIds2.more_12) };

    String[] groups2 = { context.getResources().getString(ResourceIds2.zero_1), context.getResources().getString(ResourceIds2.zero_2), context.getResources().getString(ResourceIds2.zero_3), context.getResources().getString(ResourceIds2.zero_4), context.getResources().getString(ResourceIds2.zero_5), context.getResources().getString(ResourceIds2.zero_6), context.getResources().getString(ResourceIds2.zero_7), context.getResources().getString(ResourceIds2.zero_8), context.getResources().getString(ResourceIds2.zero_9), context.getResources().getString(ResourceIds2.zero_10), context.getResources().getString(ResourceIds2.zero_11), context.getResources().getString(ResourceIds2.zero_12) };

    this.items.add(newItem(0, groups[0], ""));
    this.items.add(newItem(1, groups[1], ""));
    this.items.add(newItem(2, groups[2], ""));
    this.items.add(newItem(3, groups[3], ""));
    this.items.add(newItem(4, groups[4], ""));
    this.items.add(newItem(5, groups[5], ""));
    this.items.add(newItem(6, groups[6], ""));
    this.items.add(newItem(7, groups[7], ""));
    this.items.add(newItem(8, groups[8], ""));
    this.items.add(newItem(9, groups[9], ""));
    this.items.add(newItem(10, groups[10], ""));
    this.items.add(newItem(11, groups[11], ""));

    this.items.add(newItem(100, groups2[0], ""));
    this.items.add(newItem(101, groups2[1], ""));
    this.items.add(newItem(102, groups2[2], ""));
    this.items.add(newItem(103, groups2[3], ""));
    this.items.add(newItem(104, groups2[4], ""));
    this.items.add(newItem(105, groups2[5], ""));
    this.items.add(newItem(106, groups2[6], ""));
    this.items.add(newItem(107, groups2[7], ""));
    this.items.add(newItem(108, groups2[8], ""));
    this.items.add(newItem(109, groups2[9], ""));
    this.items.add(newItem(110, groups2[10], ""));
    this.items.add(newItem(111, groups2[11], ""));
  }

  public KlineItem newItem(int ksn, String title, String sector) {
    KlineItem item = new KlineItem(this);
    item.setKsn(ksn);
    item.setTitle(title);
    item.setSector(sector);
    // Sets position to -1, the same value the KlineItem constructor already sets.
    item.setPosition(-1);
    return item;
  }

  /**
   * Maps the key onto a row of the formula tables: keys above 99 become 12 + (key - 100), so 105
   * gives row 17, while keys 0-11 stay as they are. US and China regions read
   * strictPatternFormulas and every other region reads patternFormulas, at column type.
   */
  public String getSectorName(int period, int type)
  {
    if (period > 99) {
      period = period + 12 - 100;
    }
    if ((Quadetec.isUsRegion()) || (Quadetec.isChinaRegion())) {
      return ScreenerCriteria.strictPatternFormulas[period][type];
    }
    return ScreenerCriteria.patternFormulas[period][type];
  }

  /**
   * Reads column 5 of the first KLINESearch row whose ksn, search_date and search_session equal
   * the arguments; returns -1 when no row matches.
   */
  public int findLastValue(int ksn, int ktype, int ksession)
  {
    // The filter is built by joining the integers into the SQL text; ksn 3, type 1 and session 0
    // give "ksn =  3 and search_date = 1 and search_session = 0".
    String selection = "ksn =  " + ksn + " and search_date = " + ktype + " and search_session = " + ksession;

    lastCursor = this.helper.queryTable("KLINESearch", selection);
    int value = lastCursor.moveToFirst() ? lastCursor.getInt(5) : -1;
    lastCursor.close();

    return value;
  }

  /**
   * Uses the same filter as findLastValue but reads column 6, and returns 0 when no row matches.
   */
  public int findCount(int ksn, int ktype, int ksession) {
    String selection = "ksn =  " + ksn + " and search_date = " + ktype + " and search_session = " + ksession;

    lastCursor = this.helper.queryTable("KLINESearch", selection);
    int count = lastCursor.moveToFirst() ? lastCursor.getInt(6) : 0;
    lastCursor.close();

    return count;
  }

  /**
   * Builds one resultitem per matching KLINEDATAS row from column 2 as text, column 5 as float and
   * column 7 as int, keeping the cursor's row order.
   */
  public List<eq_paser.resultitem> loadDataItems(int ksn, int ktype, int ksession)
  {
    String selection = "kdatasn = " + ksn + " and Ktype = " + ktype + " and Ksession = " + ksession;
    List list = new ArrayList();
    list.clear();

    lastCursor = this.helper.queryTable("KLINEDATAS", selection);
    // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop is skipped and an
    // empty list is returned.
    lastCursor.moveToFirst();
    while (!lastCursor.isAfterLast()) {
      eq_paser.resultitem r = new eq_paser.resultitem(lastCursor.getString(2), lastCursor.getFloat(5), lastCursor.getInt(7));
      list.add(r);
      lastCursor.moveToNext();
    }
    lastCursor.close();
    return list;
  }

  /**
   * Returns column 4 of the first row whose columns 1-3 also equal ksn, ktype and ksession, or an
   * empty string when no row does.
   */
  public String loadText(int ksn, int ktype, int ksession) {
    String selection = "ksn =  " + ksn + " and search_date = " + ktype + " and search_session = " + ksession;

    lastCursor = this.helper.queryTable("KLINESearch", selection);
    lastCursor.moveToFirst();
    String formula = "";
    while (!lastCursor.isAfterLast()) {
      if ((lastCursor.getInt(1) == ksn) && (lastCursor.getInt(2) == ktype) && (lastCursor.getInt(3) == ksession)) {
        formula = lastCursor.getString(4);
        break;
      }
      lastCursor.moveToNext();
    }
    lastCursor.close();
    return formula;
  }

  /**
   * Delegates to the helper's saveResultItems; replaceDataItems and writeRecord pass their
   * arguments on to saveCommodities and saveSearch in the same way.
   */
  public void saveDataItems(int ksn, int ktype, int ksession, List<eq_paser.resultitem> list)
  {
    this.helper.saveResultItems(ksn, ktype, ksession, list);
  }

  public void replaceDataItems(int ksn, int ktype, int ksession, List<eq_paser.resultitem> list) {
    this.helper.saveCommodities(ksn, ktype, ksession, list);
  }
  public void writeRecord(int ksn, int ktype, int ksession, String formula, int index, int count) {
    this.helper.saveSearch(ksn, ktype, ksession, formula, index, count);
  }
}
