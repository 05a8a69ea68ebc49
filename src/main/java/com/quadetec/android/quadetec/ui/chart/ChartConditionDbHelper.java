/*
 * Opens the SQLite database behind the multi-chart condition store, creating its single table on
 * first use and rebuilding it whenever the schema version changes.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ChartConditionDbHelper extends SQLiteOpenHelper {
    final ChartConditionStore store;

    ChartConditionDbHelper(ChartConditionStore store, Context context, String dbName) {
        // Schema version 2; raising this number makes the next open run onUpgrade.
        super(context, dbName, null, 2);
        this.store = store;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(String.format("CREATE TABLE %s (_commodityID TEXT,_commodityName TEXT,_isChecked INTEGER,_position INTEGER );", new Object[]{"MutiChartCondition"}));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops every stored row rather than migrating it.
        db.execSQL("DROP TABLE IF EXISTS MutiChartCondition");
        onCreate(db);
    }
}
