/*
 * Opens the commoditycn.db SQLite database at schema version 3, passing itself to
 * DataUtils.copyAssetDatabase on construction, and defines one commodities table keyed by a text
 * _id.
 */
package com.quadetec.android.quadetec.data.commodity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadetec.android.quadetec.data.format.DataUtils;

class CommodityCnDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "commoditycn.db";
    private static final int DB_VERSION = 3;

    CommodityCnDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        DataUtils.copyAssetDatabase(context, DB_NAME, this);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE commodities (_id TEXT PRIMARY KEY,type INTEGER,name TEXT,sector INTEGER);");
    }

    /**
     * Raising DB_VERSION makes SQLiteOpenHelper call this on an older file; the table is dropped
     * and recreated empty, so every stored row is lost.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS commodities");
        onCreate(db);
    }
}
