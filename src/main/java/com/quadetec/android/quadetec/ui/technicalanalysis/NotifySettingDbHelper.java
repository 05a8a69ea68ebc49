/*
 * Creates and upgrades the per-account SQLite database that NotifySettingDb opens under the name
 * accountId plus ".db". The database holds one table of notify settings.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class NotifySettingDbHelper extends SQLiteOpenHelper
{

   final NotifySettingDb owner;

   NotifySettingDbHelper(NotifySettingDb owner, Context cxt, String dbName)
   {
      // The version number is fixed, and a change to it triggers onUpgrade.
      super(cxt, dbName, null, 1000001);
      this.owner = owner;
   }

   @Override
   public void onCreate(SQLiteDatabase db)
   {
      db.execSQL(String.format("CREATE TABLE %s (_commodityID TEXT,_price DOUBLE,_oneOfPriceRange DOUBLE,_downOrUp INTEGER,_gainOrStop INTEGER,_date INTEGER);", "UpdateWiselyNotifySettingValueTable"));
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
   {
      // Upgrading drops the table and recreates it empty, so every stored notify setting is lost.
      db.execSQL("DROP TABLE IF EXISTS UpdateWiselyNotifySettingValueTable");
      onCreate(db);
   }

}
