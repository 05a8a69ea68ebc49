/*
 * Keeps lists of text ids in five numbered tables and a name per group number, all in one SQLite
 * file reached through a single shared instance built from the application context. Reads go
 * through queryWithRetry, which on a SQLite error deletes the whole database file and tries once
 * more, so a damaged file costs all stored data rather than failing the read. Inserts share one
 * insert helper field between beginInsert, bindAndExecute and endInsert, which must be called in
 * that order, with only one batch open at a time.
 */
package com.quadetec.android.quadetec.data.portfolio2;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.quadetec.android.quadetec.Quadetec;

import java.util.Arrays;
import java.util.List;

class SelCommoStore {

    public static SelCommoStore getInstance() {
        return instance;
    }

    /**
     * Built eagerly when the class loads, so the application context must already be available by
     * then.
     */
    private static final SelCommoStore instance =
            new SelCommoStore(Quadetec.getAppContext());

    private final SelCommoDbHelper dbHelper;
    /**
     * Set by beginInsert and used until endInsert closes it; each beginInsert replaces it, so one
     * batch must finish before the next starts.
     */
    private DatabaseUtils.InsertHelper insertHelper;
    private final Context context;

    /**
     * Index 0 gives sel_commo_0; onCreate creates tables for indexes 0 to 4 only.
     */
    static String tableName(int index) {
        return "sel_commo_" + index;
    }

    private SelCommoStore(Context context) {
        this.context = context;
        dbHelper = new SelCommoDbHelper(context);
    }

    // On failure the database file is deleted and the query retried once; returns null if both attempts fail.
    private Cursor queryWithRetry(String table, String[] columns, String selection) {
        Cursor cursor = null;
        for (int attempt = 0; attempt < 2; attempt++) {
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                cursor = db.query(table, columns, selection, null, null, null, null);
                break;
            } catch (SQLiteException e) {
                // reset closes the helper and deletes the file, so the next getReadableDatabase
                // recreates an empty schema through onCreate.
                reset();
            }
        }
        return cursor;
    }

    public Cursor queryTable(int index) {
        return queryWithRetry(tableName(index), null, null);
    }

    private void beginInsert(int index) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        insertHelper = new DatabaseUtils.InsertHelper(db, tableName(index));
    }

    private void bindAndExecute(String id) {
        // Replace mode means saving an _id that already exists replaces its row, so a duplicate id
        // still leaves one row.
        insertHelper.prepareForReplace();
        insertHelper.bind(1, id);
        insertHelper.execute();
    }

    private void endInsert() {
        // getWritableDatabase returns the same open database that beginInsert started the
        // transaction on, so the commit applies to the rows just bound.
        insertHelper.close();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Each call opens and commits its own transaction for a single row.
     */
    public void saveSymbol(int index, String id) {
        beginInsert(index);
        bindAndExecute(id);
        endInsert();
    }

    /**
     * All ids go in one transaction; an empty list commits an empty transaction. The raw list must
     * hold only Strings, or the loop throws ClassCastException.
     */
    public void saveAll(int index, List ids) {
        beginInsert(index);
        for (String id : (List<String>) ids) {
            bindAndExecute(id);
        }
        endInsert();
    }

    public void deleteSymbol(int index, String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deletes at most one row, since _id is the primary key; a null id becomes the text
        // "null".
        db.delete(tableName(index), "_id=?", new String[]{String.valueOf(id)});
    }

    public void clearTable(int index) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(tableName(index), null, null);
    }

    /**
     * Closes the helper first so the open file can be deleted; the delete is skipped when the file
     * is not in the context's database list.
     */
    public void reset() {
        dbHelper.close();
        List databases = Arrays.asList(context.databaseList());
        if (databases.contains("sel_commo.db")) {
            context.deleteDatabase("sel_commo.db");
        }
    }

    public String getGroupName(int index) {
        // The index is concatenated into the selection; a missing row and a failed query both give
        // the empty string.
        Cursor cursor = queryWithRetry("groups", new String[]{"name"}, "_id=" + index);
        if (cursor == null) {
            return "";
        }
        String name = "";
        // moveToLast picks the last row, though _id being the primary key allows at most one.
        if (cursor.moveToLast()) {
            name = cursor.getString(0);
        }
        cursor.close();
        return name;
    }

    public void saveGroupName(int index, String name) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(db, "groups");
        // Replace mode lets a group be renamed: saving index 3 with "A" and then "B" leaves one
        // row named B.
        helper.prepareForReplace();
        // Column positions 1 and 2 follow the table's column order: _id, then name.
        helper.bind(1, index);
        helper.bind(2, name);
        helper.execute();
        helper.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
