/*
 * Stores binary blobs keyed by integer id in named SQLite tables, plus a "dates" table holding one
 * integer per table name. Reads and batch writes recover from SQLiteException by deleting the
 * database file and trying once more. Inserts share one InsertHelper field, so beginInsert must
 * precede insertBlob calls and endInsert must close the transaction. writeBatch drives that
 * sequence from a DecimalReader, taking each row's key from an Evaluator and its bytes from the
 * reader.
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

public class BlobDatabase {
	private final Context context;
    private final String name;
    private final BlobDatabaseHelper helper;
    /**
     * Set by beginInsert and used by insertBlob and endInsert, so only one insert batch can be
     * open at a time per instance.
     */
    private DatabaseUtils.InsertHelper helper2;

    public BlobDatabase(final Context context, final String name,
            final String... tableNames) {
        this.context = context;
        this.name = name;
        this.helper = new BlobDatabaseHelper(context, name, tableNames);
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

    public Cursor query3(final String table) {
    	return queryWithRetry(table, null, null);
    }
    
    /**
     * Looks up the row whose _id is the escaped table name. It returns 33 when no such row exists,
     * or the last matching row's date otherwise.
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
     * The dates table's _id is a primary key, so replacing overwrites any earlier date for the
     * same table instead of adding a row.
     */
    public void putDate(final String table, final int date) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        DatabaseUtils.InsertHelper dates = new DatabaseUtils.InsertHelper(db, "dates");
        dates.prepareForReplace();
        // InsertHelper indexes are 1-based column positions, so 1 is _id and 2 is date, in the
        // order the helper creates them.
        dates.bind(1, table);
        dates.bind(2, date);
        dates.execute();
        dates.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    
    /**
     * Leaves a transaction open on the writable database. It is committed only by endInsert.
     */
    public void beginInsert(final String table) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        helper2 = new DatabaseUtils.InsertHelper(db, table);
    }
    
    /**
     * Column 1 is the integer _id and column 2 the blob content. Replace semantics mean a repeated
     * key overwrites the earlier blob.
     */
    public void insertBlob(final int date, final byte[] b) {
        helper2.prepareForReplace();
        helper2.bind(1, date);
        helper2.bind(2, b);
        helper2.execute();
    }
    
    public void endInsert() {
        helper2.close();
        // SQLiteOpenHelper hands back its cached open database, so this is the same connection
        // whose transaction beginInsert started.
        SQLiteDatabase db = this.helper.getWritableDatabase();
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    
    public void putBlob(final String table, final int date, final byte[] b) {
        beginInsert(table);
        insertBlob(date, b);
        endInsert();
    }

    // On a database error the file is deleted and the whole batch written once more.
    public void writeBatch(final String table, final DecimalReader reader,
            final int totalCount, final Evaluator eval,
            final EventListener listener) {
        // The retry rewinds the reader to where the batch starts, so the second pass reads the
        // same rows again.
        final int start = reader.position;
        for (int i = 0; i < 2; i++) {
            SQLiteDatabase db = null;
            reader.position = start;
            try {
                db = this.helper.getWritableDatabase();
                this.beginInsert(table);
                for (int k = 0; k < totalCount; ++k) {
                    // Java evaluates arguments left to right, so the key is read from the reader
                    // before the nested blob for each row.
                    this.insertBlob(eval.evaluate(reader),
                            reader.readNested(listener));
                }
                this.endInsert();
                break;
            } catch (SQLiteException e) {
                // The transaction opened by beginInsert is ended before the file is deleted.
                if (helper2 != null) {
                    helper2.close();
                }
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
                deleteDatabase();
            }
        }
    }
    
    /**
     * The int id is appended directly into the where clause, for example _id=7.
     */
    public void deleteById(final String table, final int set) {
        this.helper.getWritableDatabase().delete(table,
                BaseColumns._ID + "=" + set, null);
    }

    /**
     * The helper is closed before the file is removed. The next getReadableDatabase or
     * getWritableDatabase call creates a fresh file through onCreate.
     */
    public void deleteDatabase() {
        this.helper.close();
        List<String> databaseList = Arrays.asList(this.context
                .databaseList());
        if (databaseList.contains(this.name)) {
            this.context.deleteDatabase(this.name);
        }
    }
}
