/*
 * Wraps the helper in a small table API that names the database file, reads the condition table
 * sorted by commodity id, inserts and deletes rows, and closes the connection. Each call asks the
 * helper for a database, which opens it on first use.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

public class ChartConditionStore {
    private final ChartConditionDbHelper helper;

    public ChartConditionStore(Context ctx, String DATABASE_NAME) {
        this.helper = new ChartConditionDbHelper(this, ctx, getDatabaseName(DATABASE_NAME));
    }

    public String getDatabaseName(String databaseName) {
        // Appends the file extension, so "Chart" becomes "Chart.db".
        return databaseName + ".db";
    }

    public Cursor queryTable(String TABLE_NAME) {
        // Any other table name returns null, so callers must check before using the cursor.
        if (TABLE_NAME.compareTo("MutiChartCondition") == 0) {
            return this.helper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, "_commodityID");
        }
        return null;
    }

    public void insertRow(String tableName, ContentValues initialValues) {
        try {
            // A failed insert raises SQLException, which is caught here, so the method returns
            // normally either way.
            this.helper.getWritableDatabase().insertOrThrow(tableName, null, initialValues);
        } catch (SQLException e) {
        }
    }

    public void deleteRows(String tableName, String strWhere) {
        this.helper.getWritableDatabase().delete(tableName, strWhere, null);
    }

    public void close() {
        this.helper.close();
    }
}
