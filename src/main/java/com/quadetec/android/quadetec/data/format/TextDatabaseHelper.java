/*
 * Opens a versioned SQLite database holding the "dates" table and one text table per name given,
 * with _id, brokerid and name columns. It creates those tables on first open and drops and
 * recreates all of them on any version change.
 */
package com.quadetec.android.quadetec.data.format;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

class TextDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing files, which wipes all
     * tables.
     */
    private static final int VERSION = 2;
    private final String[] tableNames;

    TextDatabaseHelper(Context context, String name,
            String... tableNames) {
        super(context, name, null, VERSION);
        this.tableNames = tableNames;
        DataUtils.copyAssetDatabase(context, name, this);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE dates (" + BaseColumns._ID
                + " TEXT PRIMARY KEY," + "date INTEGER"
                + ");");
        for (String tableName : tableNames) {
            // Rows are keyed by a text code, so inserting with replace overwrites the row with the
            // same code.
            db.execSQL(String.format("CREATE TABLE %s ("
                    + BaseColumns._ID + " TEXT PRIMARY KEY,"
                    + "brokerid INTEGER," + "name TEXT" + ");", tableName));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every table whatever the old and new versions are, so stored rows are lost on
        // upgrade.
        db.execSQL("DROP TABLE IF EXISTS dates");
        for (String tableName : tableNames) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
        }
        onCreate(db);
    }
}
