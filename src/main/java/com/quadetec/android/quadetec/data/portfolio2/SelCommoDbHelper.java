/*
 * Defines sel_commo.db: five tables named by SelCommoStore.tableName(0) to (4), each holding only
 * a text _id key, plus a groups table of integer id and name.
 */
package com.quadetec.android.quadetec.data.portfolio2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SelCommoDbHelper extends SQLiteOpenHelper {
    SelCommoDbHelper(Context context) {
        super(context, "sel_commo.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (int i = 0; i < 5; i++) {
            db.execSQL(String.format("CREATE TABLE %s (_id TEXT PRIMARY KEY);",
                    SelCommoStore.tableName(i)));
        }
        db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY,name TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (int i = 0; i < 5; i++) {
            db.execSQL("DROP TABLE IF EXISTS " + SelCommoStore.tableName(i));
        }
        db.execSQL("DROP TABLE IF EXISTS groups");
        // Any version change drops every table and rebuilds it empty, so all stored rows are lost
        // on upgrade.
        onCreate(db);
    }
}
