/*
 * SQLiteOpenHelper that creates the indicator fake-line table the first time a user's database is
 * opened. When the stored schema version is older than DATABASE_VERSION, it drops the table and
 * rebuilds it. Every row stored under the old version is lost in that step.
 */
package com.quadetec.android.quadetec.data.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class IndicatorDbHelper extends SQLiteOpenHelper {

    /**
     * Up version number each time database schema changed.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * Name of the indicator fake line table.
     */
    private static final String FAKE_LINE_DATA_TABLE_NAME = "IndicatorFakeLineDataTable";

    /**
     * %s is filled with the table name; _commodityID is the column that IndicatorDatabase filters
     * and deletes by.
     */
    private static final String DATABASE_CREATE_SQL = "CREATE TABLE %s (" + "_commodityID TEXT,"
            + "_indicatorStyle TEXT," + "_movePrice DOUBLE," + "_valueIndex INTEGER,"
            + "_gainStop TEXT," + "_upDown INTEGER );";

    private final IndicatorDatabase owner;

    IndicatorDbHelper(IndicatorDatabase owner, Context context, String name) {
        // Passing DATABASE_VERSION here is what makes SQLiteOpenHelper call onUpgrade when a
        // device holds an older version.
        super(context, name, null, DATABASE_VERSION);
        this.owner = owner;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(String.format(DATABASE_CREATE_SQL, FAKE_LINE_DATA_TABLE_NAME));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped rather than migrated, so raising DATABASE_VERSION empties it on
        // every device that upgrades.
        db.execSQL("DROP TABLE IF EXISTS " + FAKE_LINE_DATA_TABLE_NAME);
        onCreate(db);
    }

}
