/*
 * SQLiteOpenHelper for the portfolio database at schema version 3. It creates a portfolios table
 * keyed by portfolioIndex and an itemsOfPortfolio table that links item ids to a portfolio index
 * with a per-portfolio order. Upgrading from version 2 adds the order column and numbers the
 * existing items of each portfolio in the order the query returns them. When newVersion is not
 * greater than oldVersion, both tables are dropped and rebuilt empty.
 */
package com.quadetec.android.quadetec.data.portfolio2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class PortfolioDbHelper extends SQLiteOpenHelper {
    private static final String TABLE_PORTFOLIOS = "portfolios";
    private static final String TABLE_ITEMS_OF_PORTFOLIO = "itemsOfPortfolio";

    PortfolioDbHelper(Context appContext, String databaseName) {
        // Raising this version number makes SQLiteOpenHelper call onUpgrade on existing files the
        // next time they are opened.
        super(appContext, databaseName, null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(String.format(
            "CREATE TABLE %s (" +
                "portfolioIndex " + " INTEGER PRIMARY KEY," +
                "portfolioName " + "TEXT" +
                ");",
                TABLE_PORTFOLIOS));
        db.execSQL(String.format(
            "CREATE TABLE %s (" +
                "itemId " + " TEXT," +
                "itemPortfolioIndex " + "INTEGER," +
                "itemportfolioOrder " + "INTEGER" +
                ");",
                TABLE_ITEMS_OF_PORTFOLIO));
    }
    
    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	if(newVersion > oldVersion){
	    	// Only an old version of 2 has a migration step; any other older version falls through
	    	// without running a statement.
	    	switch(oldVersion){
	    		case 2:
	    			//update database
	    	    	db.execSQL("ALTER TABLE " + TABLE_ITEMS_OF_PORTFOLIO + " ADD itemportfolioOrder" + " INTEGER");
	    	    	
	    	    	// Column 0 of portfolios is portfolioIndex, following the column order in
	    	    	// onCreate.
	    	    	Cursor cursor = db.rawQuery("select *  from " + TABLE_PORTFOLIOS + "", null);
	                cursor.moveToFirst();
	                while(!cursor.isAfterLast()){
	                	
	                	// Column 0 of the sub-query is itemId, the first column of
	                	// itemsOfPortfolio.
	                	Cursor subCursor = db.rawQuery("select * from " + TABLE_ITEMS_OF_PORTFOLIO + " where itemPortfolioIndex = " + cursor.getInt(0), null);
	        			subCursor.moveToFirst();
	        			// The order restarts at 0 for each portfolio. Example: if portfolio 1
	        			// holds rows X, Y, Z in query order, they get orders 0, 1 and 2.
	        			int ord = 0;
	        			while(!subCursor.isAfterLast()){

	        				// The update matches on itemId and portfolio index, so each
	        				// portfolio keeps its own order for an id.
	        				db.execSQL(" update " + TABLE_ITEMS_OF_PORTFOLIO + " set itemportfolioOrder = ? WHERE itemId = ? AND itemPortfolioIndex = ?",
	        						new String[] { ord + "",
	        							subCursor.getString(0), cursor.getInt(0) + ""});
	        				ord++;
	        				subCursor.moveToNext();
	        			}
	        			// Each per-portfolio cursor is closed before moving on, so only two
	        			// cursors are open at any time.
	        			subCursor.close();
	                	
	                	cursor.moveToNext();
	                }
	                cursor.close();
	    	    	break;
	    	}
    	}else{
    		//newVersion <= oldVersion
    		//recreate database
    		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PORTFOLIOS);
    		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ITEMS_OF_PORTFOLIO);
    		
    		// Rebuilds both tables with the current schema, so all portfolio data is lost on this
    		// path.
    		onCreate(db);
    	}
	}
}
