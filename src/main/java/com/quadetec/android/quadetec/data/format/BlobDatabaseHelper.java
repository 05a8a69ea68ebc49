/*
 * Opens a versioned SQLite database holding the "dates" table and one blob table per name given.
 * It creates those tables on first open and drops and recreates all of them on any version change.
 */
package com.quadetec.android.quadetec.data.format;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

class BlobDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing files, which discards
     * their data.
     */
    private static final int VERSION = 2;
    private final String[] tableNames;

    BlobDatabaseHelper(Context context, String name,
            String... tableNames) {
        super(context, name, null, VERSION);
        this.tableNames = tableNames;
        DataUtils.copyAssetDatabase(context, name, this);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Keyed by text, because rows are looked up by table name.
        db.execSQL("CREATE TABLE dates (" + BaseColumns._ID
                + " TEXT PRIMARY KEY," + "date INTEGER"
                + ");");
        for (String tableName : tableNames) {
            // Table names are formatted directly into the SQL, so each must be a valid identifier.
            db.execSQL(String.format("CREATE TABLE %s ("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                    + "content BLOB" + ");", tableName));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every table whatever the old and new versions are, so all stored data is lost on
        // upgrade.
        db.execSQL("DROP TABLE IF EXISTS dates");
        for (String tableName : tableNames) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
        }
        onCreate(db);
    }
}
