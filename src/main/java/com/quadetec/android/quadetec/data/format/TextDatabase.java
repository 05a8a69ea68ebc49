/*
 * Stores text rows, each made of a code, a broker id and a name, in named SQLite tables, plus a
 * "dates" table holding one integer per table name. Queries recover from SQLiteException by
 * deleting the database file and trying once more. Inserts share one InsertHelper field, so
 * beginInsert, then any number of insertRow calls, then endInsert must run in that order inside
 * one transaction.
 */
package com.quadetec.android.quadetec.data.format;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.provider.BaseColumns;

import java.util.Arrays;
import java.util.List;

public class TextDatabase {
	private final Context context;
    private final String name;
    private final TextDatabaseHelper helper;
    /**
     * Set by beginInsert and used by insertRow and endInsert, so only one insert batch can be open
     * at a time per instance.
     */
    private DatabaseUtils.InsertHelper helper2;

    public TextDatabase(final Context context, final String name,
            final String... tableNames) {
        this.context = context;
        this.name = name;
        this.helper = new TextDatabaseHelper(context, name, tableNames);
    }
    
	// On a database error the file is deleted and the query tried once more; null if both attempts fail.
	private Cursor queryWithRetry(final String table, final String[] columns,
			final String where) {
		Cursor cursor = null;
		for (int i = 0; i < 2; i++) {
			try {
				cursor = helper.getReadableDatabase().query(table, columns,
						where, null, null, null, null);
				break;
			} catch (final SQLiteException e) {
				deleteDatabase();
			}
		}
		return cursor;
	}

    /**
     * Returns every column of every row, or null when both query attempts fail.
     */
    public Cursor query2(final String table) {
    	return queryWithRetry(table, null, null);
    }

    /**
     * Returns 33 when the dates table has no row for this table name, or the last matching row's
     * date otherwise.
     */
    public int getDate(final String table) {
    	Cursor cursor = queryWithRetry("dates", new String[] { "date" }, String.format("%s=%s", BaseColumns._ID, DatabaseUtils.sqlEscapeString(table)));
        int output = 33;
        if (cursor.moveToLast()) {
            output = cursor.getInt(0);
        }
        cursor.close();
        return output;
    }

    /**
     * Replace on the primary-key _id overwrites an earlier date for the same table name.
     */
    public void putDate(final String table, final int date) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        DatabaseUtils.InsertHelper dates = new DatabaseUtils.InsertHelper(db, "dates");
        dates.prepareForReplace();
        dates.bind(1, table);
        dates.bind(2, date);
        dates.execute();
        dates.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    
    public void beginInsert(final String table) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        helper2 = new DatabaseUtils.InsertHelper(db, table);
    }
    
    /**
     * Binds by column position: code goes into the text _id, brokerid into brokerid and symbol
     * into the name column. A repeated code replaces the earlier row.
     */
    public void insertRow(final String code, final int brokerid,
            final String symbol) {
        helper2.prepareForReplace();
        helper2.bind(1, code);
        helper2.bind(2, brokerid);
        helper2.bind(3, symbol);
        helper2.execute();
    }
    
    public void endInsert() {
        helper2.close();
        // SQLiteOpenHelper returns its cached database, so this commits the transaction that
        // beginInsert opened.
        SQLiteDatabase db = this.helper.getWritableDatabase();
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    
    /**
     * _id is TEXT here, so the value is quoted and escaped. A value of ab becomes _id='ab'.
     */
    public void deleteById(final String table, final String set) {
        this.helper.getWritableDatabase().delete(table,
                BaseColumns._ID + "=" + DatabaseUtils.sqlEscapeString(set), null);
    }

    /**
     * The helper is closed before the file is removed. The next open recreates the tables through
     * onCreate.
     */
    public void deleteDatabase() {
        this.helper.close();
        final List<String> databaseList = Arrays.asList(this.context
                .databaseList());
        if (databaseList.contains(this.name)) {
            this.context.deleteDatabase(this.name);
        }
    }
}
