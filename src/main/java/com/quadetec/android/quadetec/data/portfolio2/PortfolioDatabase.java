/*
 * Wraps a per-user SQLite file that is opened through PortfolioDbHelper. queryTable reads one of
 * the two known tables in stored order. Insert, update and delete each open the helper's writable
 * database on every call. beginTransaction, execSql and endTransaction share the database field
 * and must be called in that order.
 */
package com.quadetec.android.quadetec.data.portfolio2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class PortfolioDatabase {
    private final PortfolioDbHelper helper;
    SQLiteDatabase database;

    public PortfolioDatabase(Context context, String username) {
        helper = new PortfolioDbHelper(context, databaseFileName(username));
    }

    public String databaseFileName(String username) {
        // String.valueOf turns a null username into the text null, so "trader" gives trader.db and
        // null gives null.db.
        return new StringBuilder(String.valueOf(username)).append(".db").toString();
    }

    public Cursor queryTable(String table) {
    	
    	String orderBy = null;
    	// The table name is compared by value; an unknown table returns null.
    	if("portfolios".equals(table))
    		orderBy = "portfolioIndex";
    	else if("itemsOfPortfolio".equals(table))
    		orderBy = "itemportfolioOrder";
    	else
    		return null;
        if (helper != null) {
            try {
                SQLiteDatabase db = helper.getReadableDatabase();
                // The caller owns the returned Cursor and must close it.
                if(db != null)
                    return db.query(table, null, null, null, null, null, orderBy);
            } catch (NullPointerException e) {
                // A NullPointerException raised while opening is printed and the method falls
                // through to return null, the same as for an unknown table.
                e.printStackTrace();
            }
        }
        return null;
    }

    public void insertRow(String table, ContentValues values) {
        try {
        	SQLiteDatabase db = helper.getWritableDatabase();
            // insertOrThrow raises SQLException when the insert fails; that exception is
            // swallowed, so callers get no signal that the row was not added.
            db.insertOrThrow(table, null, values);
        } catch (SQLException e) {
        }
    }
    
    public void beginTransaction(){
    	// Stores the database in the field that execSql and endTransaction use; calling either of
    	// them first finds the field null and throws.
    	database = helper.getWritableDatabase();
    	database.beginTransaction();
    }
    
    public void execSql(String query){
    	try{
    		// A failing statement is swallowed, so the remaining statements still run and
    		// endTransaction still commits them.
    		database.execSQL(query);
    	}catch(SQLException e){
    	}
    }
    
    public void endTransaction(){
    	// The transaction is always marked successful, so endTransaction commits instead of
    	// rolling back.
    	database.setTransactionSuccessful();
    	database.endTransaction();
    }

    public void updateRows(String table, ContentValues values, String whereClause, String[] whereArgs) {
    	SQLiteDatabase db = helper.getWritableDatabase();
        db.update(table, values, whereClause, whereArgs);
    }

    public void deleteRows(String table, String whereClause) {
    	SQLiteDatabase db = helper.getWritableDatabase();
        // A null whereClause deletes every row; no arguments are bound, so any values must be
        // written into the clause itself.
        db.delete(table, whereClause, null);
    }
}
