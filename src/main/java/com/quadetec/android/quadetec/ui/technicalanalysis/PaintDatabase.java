/*
 * Stores chart drawings in a SQLite file per commodity, named from the commodity ID plus ".db",
 * with rows keyed by the _commodityID column. The helper opens the file on first read or write and
 * creates its table then.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class PaintDatabase
{
  private final PaintDatabaseHelper helper;
  
  public PaintDatabase(Context context, String commodityID)
  {
    helper = new PaintDatabaseHelper(this, context, getDatabaseName(commodityID));
  }
  
  public String getDatabaseName(String commodityID) {
    return commodityID + ".db";
  }
  
  public Cursor queryByCommodity(String table, String commodityID)
  {
    // The table name is joined into the SQL text, so it must be a known table name, while the
    // commodity ID is bound as a parameter.
    return helper.getReadableDatabase().rawQuery("select * from " + table + " where _commodityID=?", new String[] { commodityID });
  }
  
  public void insertRow(String table, ContentValues values)
  {
    helper.getWritableDatabase().insert(table, null, values);
  }
  
  public void deleteByCommodity(String table, String commodityID) {
    helper.getWritableDatabase().execSQL("delete from " + table + " where _commodityID=?", new String[] { commodityID });
  }
}
