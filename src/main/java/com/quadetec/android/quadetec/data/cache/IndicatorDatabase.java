/*
 * Per-user SQLite access by table name and commodity id. The database file is named after the user
 * and opened on demand through IndicatorDbHelper, which creates the table when the file is new.
 */
package com.quadetec.android.quadetec.data.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class IndicatorDatabase {

    /**
     * For example, the user name "trader" gives the file "trader.db".
     */
    public String getDatabaseName(String userName) {
        return userName + ".db";
    }

    private final IndicatorDbHelper helper;

    public IndicatorDatabase(Context context, String userName) {

        helper = new IndicatorDbHelper(this, context, getDatabaseName(userName));
    }

    /**
     * The table name is joined into the SQL text, so it must be an existing table; only
     * commodityID is bound as a parameter. The caller owns the returned Cursor and must close it.
     */
    public Cursor queryByCommodity(String tableName, String commodityID) {

        SQLiteDatabase db = helper.getReadableDatabase();
        return db.rawQuery("select * from " + tableName + " where _commodityID=?",
                new String[] { commodityID });
    }

    public void insertRow(String tableName, ContentValues contentValues) {

        SQLiteDatabase db = helper.getWritableDatabase();
        // SQLiteDatabase.insert reports failure by returning -1 instead of throwing, and that
        // result is not checked here.
        db.insert(tableName, null, contentValues);
    }

    public void deleteByCommodity(String tableName, String commodityID) {

        SQLiteDatabase db = helper.getWritableDatabase();
        // As in the query, only the commodity id is bound, and the table name comes straight from
        // the caller.
        db.execSQL("delete from " + tableName + " where _commodityID=?",
                new String[] { commodityID });
    }

}
