package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * One SQLite database per account, named after the account id plus ".db". Example: "abc" gives
 * "abc.db".
 */
public class NotifySettingDb
{
   private final NotifySettingDbHelper helper;

   public NotifySettingDb(Context cxt, String accountId)
   {
      helper = new NotifySettingDbHelper(this, cxt, getDbName(accountId));
   }

   public String getDbName(String accountId)
   {
      return accountId + ".db";
   }

   /** Get all rows of the notify setting table, ordered by commodity; null for any other table. */
   public Cursor queryNotifySettings(String tableName)
   {

      // Only the UpdateWiselyNotifySettingValueTable name returns rows. Any other name returns
      // null, so callers must check.
      if (tableName.compareTo("UpdateWiselyNotifySettingValueTable") == 0)
      {
         return helper.getReadableDatabase().query(tableName, null, null, null, null, null, "_commodityID");
      }
      return null;
   }

   /** Get all rows for a commodity. */
   public Cursor queryByCommodity(String tableName, String commodityId)
   {

      // The table name is joined into the SQL text directly, and only the commodity id is bound as
      // a parameter.
      String sql = "select * from " + tableName + " where _commodityID=?";
      return helper.getReadableDatabase().rawQuery(sql, new String[] { commodityId });
   }

   /** Insert a new row. */
   public void insertRow(String tableName, ContentValues v)
   {
      helper.getWritableDatabase().insert(tableName, null, v);
   }

   /** Delete a commodity's rows. */
   public void deleteByCommodity(String tableName, String commodityId)
   {
      String sql = "delete from " + tableName + " where _commodityID=?";
      helper.getWritableDatabase().execSQL(sql, new String[] { commodityId });
   }

}
