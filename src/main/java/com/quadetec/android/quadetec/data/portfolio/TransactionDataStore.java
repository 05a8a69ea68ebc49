/*
 * Reads, writes and sums trade rows in one of six SQLite tables, chosen by tableType 0 to 5, or
 * across all six when tableType is 999, through a StockManageDbHelper opened on the account's
 * database name. Most methods map tableType to the tableName field in their own switch before
 * building SQL, so tableName holds whatever the last switch set. Rows are keyed by their timestamp
 * text: the inserts write it, and the update, delete, repay, settle and refresh methods find rows
 * again by it. Repay and settle walk a list of rows, zeroing each one the remaining volume fully
 * covers and splitting the first one it does not, while the position methods replay every row of a
 * symbol to derive share count, average cost and cost. The database field is shared state that
 * some methods open, some set back to null and some expect already open, so call order matters.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.quadetec.android.quadetec.data.format.DataUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Package-private, so only code in this package can build it; one instance serves one account
 * database and one table selection, both fixed at construction.
 */
class TransactionDataStore {
	/**
	 * Built once in the constructor with schema version 1; every read and write reaches SQLite
	 * through its getReadableDatabase or getWritableDatabase.
	 */
	private final StockManageDbHelper dbHelper;
    /**
     * Shared handle: beginDbTransaction, updateTransaction and the query methods assign it;
     * updateTransaction, endDbTransaction and the list queries reset it to null; the first three
     * insert methods, getSymbolsByTable and getDistinctHoldings use it without opening it, so a
     * caller must make sure it is open before calling them.
     */
    private SQLiteDatabase database;
    /**
     * Set by the per-method switch on tableType; a tableType with no matching case leaves the
     * previous value, which is null until some method sets it.
     */
    private String tableName;
    /**
     * The database name, kept to build the TransactionCalculator used for the allotment estimate
     * in the financing position branch.
     */
    private String accountId;
    /**
     * Only used to construct that TransactionCalculator.
     */
    private Context context;
    // 0..5 select stockmanage_transaction_a..f, 999 covers all six tables
    private int tableType;

	/**
	 * Shared result list returned by getVisibleRecords, getAllVisibleRecords and
	 * queryTransactionsByType; each of them clears and refills this same object, so a list a
	 * caller received earlier changes on the next such call.
	 */
	List records = new ArrayList();

    /**
     * The database name doubles as the account id; the helper is created here, but no database is
     * opened until a method asks for one.
     */
    public TransactionDataStore(Context context, String dbName, int type) {
        dbHelper = new StockManageDbHelper(context, 1, dbName);
        accountId = dbName;
        this.tableType = type;
        this.context = context;
    }

    /**
     * Counts rows of the current table for one symbol, sort and transaction type whose
     * repay_volume differs from 0, the same filter queryOpenTransactions uses to list them; a
     * SQLiteException while querying yields 0.
     */
    public int countOpenTransactions(String stockId, String whereStatus, String repayStatus){
    	int count = 0;
    	
    	switch (tableType) {
		case 0:
			tableName = "stockmanage_transaction_a";
			break;
		case 1:
			tableName = "stockmanage_transaction_b";
			break;
		case 2:
			tableName = "stockmanage_transaction_c";
			break;
		case 3:
			tableName = "stockmanage_transaction_d";
			break;
		case 4:
			tableName = "stockmanage_transaction_e";
			break;
		case 5:
			tableName = "stockmanage_transaction_f";
			break;
		}
    	
    	Cursor cursor=null;
    	// If the query throws, the method returns 0 before any cursor exists, so there is nothing
    	// to close.
    	try {
	    	cursor = dbHelper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + tableName +
	                 "  WHERE symbol = ? AND transaction_sort = ? AND transaction_type = ? AND repay_volume != ?",
	                 new String[]{stockId,  whereStatus, repayStatus, "0"});
    	} catch (SQLiteException e) {
    		return count;
		}
                 
         // COUNT(*) returns one row even when nothing matches, in which case that row holds 0.
         if (cursor.moveToFirst()) {
        	 count = cursor.getInt(0);
         }
         cursor.close();

    	return count;
    }
    
    /**
     * Sums buy columns minus sell columns for stockId, with the lot columns counted as 1000 shares
     * each. For SPOT_SHARE it adds the odd lot columns of spot rows and of financing rows as
     * single shares, and those of short sale rows multiplied by 1000; for any other sort it counts
     * only the lot columns of rows of that exact sort.
     */
    public int sumVolumeBySort(String stockId, String sort){
    	int allAmount = 0;
    	
    	switch (tableType) {
		case 0:
			tableName = "stockmanage_transaction_a";
			break;
		case 1:
			tableName = "stockmanage_transaction_b";
			break;
		case 2:
			tableName = "stockmanage_transaction_c";
			break;
		case 3:
			tableName = "stockmanage_transaction_d";
			break;
		case 4:
			tableName = "stockmanage_transaction_e";
			break;
		case 5:
			tableName = "stockmanage_transaction_f";
			break;
		}
    	
    	// equals is called on the argument, so sort must not be null; the comparison is exact and
    	// case-sensitive.
    	if (sort.equals("SPOT_SHARE")) {
    		Cursor cursor=null;
			// spot shares: lots and odd lots
		    try {
		    	// Example: a spot row with volume_bye 2, volume_sell 1, odd_lot_buy 300 and
		    	// odd_lot_sell 50 adds 2000 - 1000 + 300 - 50 = 1250 shares.
		    	cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + tableName + 
		    			" where  symbol = ?  AND  transaction_sort = ? " , 
		    			new String[]{ stockId, sort.toString()});
	    	} catch (SQLiteException e) {
	    		// A failure on this first query returns 0; a failure on a later query returns the
	    		// partial sum gathered so far rather than an error.
	    		return allAmount;
			}
		     for(; cursor.moveToNext();) {
		    	 allAmount = allAmount + (cursor.getInt( cursor.getColumnIndex( "volume_bye" )) * 1000) 
		    			 - (cursor.getInt( cursor.getColumnIndex( "volume_sell" )) * 1000) 
		    			 + cursor.getInt( cursor.getColumnIndex( "odd_lot_buy" ))
		    			 - cursor.getInt( cursor.getColumnIndex( "odd_lot_sell" ));
		     }
		     cursor.close();
		     
		     // financing rows: odd lot columns only
		     Cursor cursor1 = null;
			 try {
				 // Financing rows contribute only their odd lot columns here; their volume_bye and
				 // volume_sell are not read in this branch.
				 cursor1 = dbHelper.getReadableDatabase().rawQuery("select * from " + tableName + 
					 " where  symbol =?  AND  transaction_sort =? " , new String[]{ stockId, TradeSource.FINANCING.toString()});
			 } catch (SQLiteException e) {
				return allAmount; 
			 }
		     for(; cursor1.moveToNext();) {
		    	 allAmount = allAmount   
		    			   + cursor1.getInt( cursor1.getColumnIndex( "odd_lot_buy" ))
		    			   - cursor1.getInt( cursor1.getColumnIndex( "odd_lot_sell" ));
		     }
		     cursor1.close();

		     // short sale rows: odd lot columns counted in lots
		     Cursor cursor2 = null;
			 try {
				// Short sale odd lot columns are multiplied by 1000, unlike the financing ones
				// above: odd_lot_buy 2 and odd_lot_sell 1 add 1000 shares.
				cursor2 = dbHelper.getReadableDatabase().rawQuery("select * from " + tableName + 
					 " where  symbol =?  AND  transaction_sort =? " , new String[]{ stockId, TradeSource.SHORT_SALE.toString()});
			 } catch (SQLiteException e) {
				 return allAmount; 
			 }
		     for(; cursor2.moveToNext();) {
		    	 allAmount = allAmount  
		    			   + (cursor2.getInt( cursor2.getColumnIndex( "odd_lot_buy" ))*1000) 
		    			   - (cursor2.getInt( cursor2.getColumnIndex( "odd_lot_sell" ))*1000);
		     }
		     cursor2.close();
	     
    	} else {
    	  	 Cursor cursor = null;
    	  	 try {
    	  	 	    // Only lot columns count in this branch: a row with volume_bye 5 and
    	  	 	    // volume_sell 2 adds 3000.
    	  	 	    cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + tableName + 
    	  	         " where  symbol =?  AND  transaction_sort =? " , new String[]{ stockId, sort});
	    	  	 } catch (SQLiteException e) {
	    	  		 return allAmount;
				 }
    	  	     for(; cursor.moveToNext();) {
    	  	    	 allAmount = allAmount 
    	  	    			   + (cursor.getInt( cursor.getColumnIndex( "volume_bye" )) * 1000) 
    	  	    			   - (cursor.getInt( cursor.getColumnIndex( "volume_sell" )) * 1000); 
    	  	     }
    	  	     cursor.close();
    		 
    	}
    	
    	return allAmount;
    }
    
    /**
     * Returns deposit_amount minus withdrawal_amount summed over every row of the current table,
     * or over all six tables when tableType is 999. Both columns are read with getInt, so the
     * total is a whole number; a query failure returns the sum gathered so far.
     */
    public int getNetDepositBalance() {
    	int allAmount = 0;
    	
    	switch (tableType) {
		case 0:
			tableName = "stockmanage_transaction_a";
			break;
		case 1:
			tableName = "stockmanage_transaction_b";
			break;
		case 2:
			tableName = "stockmanage_transaction_c";
			break;
		case 3:
			tableName = "stockmanage_transaction_d";
			break;
		case 4:
			tableName = "stockmanage_transaction_e";
			break;
		case 5:
			tableName = "stockmanage_transaction_f";
			break;
		// The _all name set for 999 is not used by this method's queries, as the 999 branch below
		// reads the six tables by name.
		case 999:
			tableName = "stockmanage_transaction_all";
			break;
		}
    	
    	if (tableType==999) {
    		final String[] allTableName = {
    				"stockmanage_transaction_a",
    				"stockmanage_transaction_b",
    				"stockmanage_transaction_c",
    				"stockmanage_transaction_d",
    				"stockmanage_transaction_e",
    				"stockmanage_transaction_f"
    		};
    		
    		// Tables are read in order a to f; if one query throws, the sum of the tables already
    		// read is returned. Example: nets of 7500 in table a and -1200 in table b give 6300.
    		for( int i=0 ; i<=5 ; i++){
	    		Cursor cursor = null;
	    		try {
					 cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + allTableName[i], new String[]{});
		    	} catch (SQLiteException e) {
		    		return allAmount;
				}
			     for(; cursor.moveToNext();) {
			    	 allAmount = allAmount + ( cursor.getInt( cursor.getColumnIndex( "deposit_amount" )) - cursor.getInt( cursor.getColumnIndex( "withdrawal_amount" )) ) ;
			     }
			     cursor.close();
    		}
    		
    	} else {
    	
	    	Cursor cursor = null;
	    	try {
					 // The empty argument array matches the SQL, which has no placeholders.
					 cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + tableName, new String[]{});
		    	} catch (SQLiteException e) {
		    		return allAmount;
				}
		     for(; cursor.moveToNext();) {
		    	 allAmount = allAmount + ( cursor.getInt( cursor.getColumnIndex( "deposit_amount" )) - cursor.getInt( cursor.getColumnIndex( "withdrawal_amount" )) ) ;
		     }
		     cursor.close();
    	}
	     
    	return allAmount;
    }

    /**
     * Writes one row to the current table with the current epoch milliseconds as its timestamp,
     * the key updateTransaction and deleteTransactionByTimestamp later match on, so two inserts in
     * the same millisecond share one key. It uses the database field as is, so beginDbTransaction,
     * or another method that leaves the field open, must run first; finance_volume, ex_cost and
     * showOnDetail are left out of the row, so the table's defaults apply.
     */
    public void insertTransaction(String sort, String type, String symbol,
            double transactionPrice, int volumeBye, int transactionDate,
            int volumeSell, double stockDividend, double caseDividend,
            double dividendRate, double premium, int oddLotBye, int oddLotSell,
            int dateOfTermination, int payOffDate, double supplementaryPayment,
            int valueDate, int repayVolume, double DepositAmount,
            double withdrawalAmount) {

    	switch (tableType) {
		case 0:
			tableName = "stockmanage_transaction_a";
			break;
		case 1:
			tableName = "stockmanage_transaction_b";
			break;
		case 2:
			tableName = "stockmanage_transaction_c";
			break;
		case 3:
			tableName = "stockmanage_transaction_d";
			break;
		case 4:
			tableName = "stockmanage_transaction_e";
			break;
		case 5:
			tableName = "stockmanage_transaction_f";
			break;
		}
    	
        ContentValues cv = new ContentValues();
        long currentTime = System.currentTimeMillis();
        cv.put("timestamp", currentTime);
        cv.put("transaction_sort", sort);
        cv.put("transaction_type", type);
        cv.put("symbol", symbol);
        cv.put("transaction_price", transactionPrice);
        cv.put("volume_bye", volumeBye);
        cv.put("transaction_date", transactionDate);
        cv.put("volume_sell", volumeSell);
        cv.put("stock_dividend", stockDividend);
        cv.put("cash_dividend", caseDividend);
        cv.put("dividend_rate", dividendRate);
        cv.put("premium", premium);
        cv.put("odd_lot_buy", oddLotBye);
        cv.put("odd_lot_sell", oddLotSell);
        cv.put("date_of_termination", dateOfTermination);
        cv.put("pay_off_date", payOffDate);
        cv.put("supplementary_payment", supplementaryPayment);
        cv.put("value_date", valueDate);
        cv.put("repay_volume", repayVolume);
        cv.put("deposit_amount", DepositAmount);
        cv.put("withdrawal_amount", withdrawalAmount);
        // The row id that insert returns, or -1 on failure, is discarded.
        database.insert(tableName, null, cv);
        
        Log.d("test", tableName + " benginTransactionV3 success!! ");
    }
    
    /**
     * Same row as insertTransaction plus finance_volume; the double is stored as given, while the
     * repay methods later write it back truncated to an int.
     */
    public void insertTransactionWithFinanceVolume(String sort, String type, String symbol,
            double transactionPrice, int volumeBye, int transactionDate,
            int volumeSell, double stockDividend, double caseDividend,
            double dividendRate, double premium, int oddLotBye, int oddLotSell,
            int dateOfTermination, int payOffDate, double supplementaryPayment,
            int valueDate, int repayVolume, double DepositAmount,
            double withdrawalAmount, double financeVolume) {

    	switch (tableType) {
		case 0:
			tableName = "stockmanage_transaction_a";
			break;
		case 1:
			tableName = "stockmanage_transaction_b";
			break;
		case 2:
			tableName = "stockmanage_transaction_c";
			break;
		case 3:
			tableName = "stockmanage_transaction_d";
			break;
		case 4:
			tableName = "stockmanage_transaction_e";
			break;
		case 5:
			tableName = "stockmanage_transaction_f";
			break;
		}
    	
        ContentValues cv = new ContentValues();
        long currentTime = System.currentTimeMillis();
        cv.put("timestamp", currentTime);
        cv.put("transaction_sort", sort);
        cv.put("transaction_type", type);
        cv.put("symbol", symbol);
        cv.put("transaction_price", transactionPrice);
        cv.put("volume_bye", volumeBye);
        cv.put("transaction_date", transactionDate);
        cv.put("volume_sell", volumeSell);
        cv.put("stock_dividend", stockDividend);
        cv.put("cash_dividend", caseDividend);
        cv.put("dividend_rate", dividendRate);
        cv.put("premium", premium);
        cv.put("odd_lot_buy", oddLotBye);
        cv.put("odd_lot_sell", oddLotSell);
        cv.put("date_of_termination", dateOfTermination);
        cv.put("pay_off_date", payOffDate);
        cv.put("supplementary_payment", supplementaryPayment);
        cv.put("value_date", valueDate);
        cv.put("repay_volume", repayVolume);
        cv.put("deposit_amount", DepositAmount);
        cv.put("withdrawal_amount", withdrawalAmount);
        cv.put("finance_volume", financeVolume);
        database.insert(tableName, null, cv);
        
        Log.d("test", tableName + " benginTransactionV3 success!! ");
    }

    /**
     * Adds ex_cost on top of insertTransactionWithFinanceVolume; the position methods read ex_cost
     * back as a cost adjustment for financing and short sale rows.
     */
    public void insertTransactionWithExCost(String sort, String type, String symbol,
            double transactionPrice, int volumeBye, int transactionDate,
            int volumeSell, double stockDividend, double caseDividend,
            double dividendRate, double premium, int oddLotBye, int oddLotSell,
            int dateOfTermination, int payOffDate, double supplementaryPayment,
            int valueDate, int repayVolume, double DepositAmount,
            double withdrawalAmount, double financeVolume, double exCost) {

    	switch (tableType) {
		case 0:
			tableName = "stockmanage_transaction_a";
			break;
		case 1:
			tableName = "stockmanage_transaction_b";
			break;
		case 2:
			tableName = "stockmanage_transaction_c";
			break;
		case 3:
			tableName = "stockmanage_transaction_d";
			break;
		case 4:
			tableName = "stockmanage_transaction_e";
			break;
		case 5:
			tableName = "stockmanage_transaction_f";
			break;
		}
    	
        ContentValues cv = new ContentValues();
        long currentTime = System.currentTimeMillis();
        cv.put("timestamp", currentTime);
        cv.put("transaction_sort", sort);
        cv.put("transaction_type", type);
        cv.put("symbol", symbol);
        cv.put("transaction_price", transactionPrice);
        cv.put("volume_bye", volumeBye);
        cv.put("transaction_date", transactionDate);
        cv.put("volume_sell", volumeSell);
        cv.put("stock_dividend", stockDividend);
        cv.put("cash_dividend", caseDividend);
        cv.put("dividend_rate", dividendRate);
        cv.put("premium", premium);
        cv.put("odd_lot_buy", oddLotBye);
        cv.put("odd_lot_sell", oddLotSell);
        cv.put("date_of_termination", dateOfTermination);
        cv.put("pay_off_date", payOffDate);
        cv.put("supplementary_payment", supplementaryPayment);
        cv.put("value_date", valueDate);
        cv.put("repay_volume", repayVolume);
        cv.put("deposit_amount", DepositAmount);
        cv.put("withdrawal_amount", withdrawalAmount);
        cv.put("finance_volume", financeVolume);
        cv.put("ex_cost", exCost);
        database.insert(tableName, null, cv);
        
        Log.d("test", tableName + " benginTransactionV3 success!! ");
    }

    /**
     * Unlike the other inserts, takes the timestamp from the caller as text, also writes
     * showOnDetail, and opens a writable database itself when the field is null.
     * settleTransactions relies on all three: every detail row of one settlement shares its stemp
     * key, each carries the timestamp of its source row in showOnDetail, and the field is null
     * after each update.
     */
    public void insertTransactionWithDetail(String stemp, String sort, String type, String symbol,
            double transactionPrice, int volumeBye, int transactionDate,
            int volumeSell, double stockDividend, double caseDividend,
            double dividendRate, double premium, int oddLotBye, int oddLotSell,
            int dateOfTermination, int payOffDate, double supplementaryPayment,
            int valueDate, int repayVolume, double DepositAmount,
            double withdrawalAmount, double financeVolume, double exCost,
            String showOnDetail) {

    	switch (tableType) {
		case 0:
			tableName = "stockmanage_transaction_a";
			break;
		case 1:
			tableName = "stockmanage_transaction_b";
			break;
		case 2:
			tableName = "stockmanage_transaction_c";
			break;
		case 3:
			tableName = "stockmanage_transaction_d";
			break;
		case 4:
			tableName = "stockmanage_transaction_e";
			break;
		case 5:
			tableName = "stockmanage_transaction_f";
			break;
		}
    	
        ContentValues cv = new ContentValues();
        // Stored as the caller's string, so the rows from one settleTransactions call share the
        // key that loadDetailsByTimestamp queries on.
        cv.put("timestamp", stemp);
        cv.put("transaction_sort", sort);
        cv.put("transaction_type", type);
        cv.put("symbol", symbol);
        cv.put("transaction_price", transactionPrice);
        cv.put("volume_bye", volumeBye);
        cv.put("transaction_date", transactionDate);
        cv.put("volume_sell", volumeSell);
        cv.put("stock_dividend", stockDividend);
        cv.put("cash_dividend", caseDividend);
        cv.put("dividend_rate", dividendRate);
        cv.put("premium", premium);
        cv.put("odd_lot_buy", oddLotBye);
        cv.put("odd_lot_sell", oddLotSell);
        cv.put("date_of_termination", dateOfTermination);
        cv.put("pay_off_date", payOffDate);
        cv.put("supplementary_payment", supplementaryPayment);
        cv.put("value_date", valueDate);
        cv.put("repay_volume", repayVolume);
        cv.put("deposit_amount", DepositAmount);
        cv.put("withdrawal_amount", withdrawalAmount);
        cv.put("finance_volume", financeVolume);
        cv.put("ex_cost", exCost);
        cv.put("showOnDetail", showOnDetail);
        // Needed because updateTransaction sets the field to null after each update, and
        // settleTransactions alternates inserts with updates.
        if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
        
        database.insert(tableName, null, cv);
        Log.d("test", tableName + " benginTransactionV3 success!! ");
    }

    /**
     * Applies repayVolume to the open rows of symbol, sort and repayType in the order the query
     * returns them: each row whose level is below the remaining volume is zeroed, and the first
     * row that can absorb the rest is reduced in proportion and ends the loop. If the open rows
     * together hold less than repayVolume, all of them are zeroed and the leftover is dropped.
     */
    public void repayOpenTransactions(String symbol, String sort, String repayType, int repayVolume) {
        int updateRepayVolume = 0;
        double updateBalance = 0;

        // The list created here is replaced at once by the query result; elements are read as
        // TradeRecord2, and getType is passed to updateTransaction, which matches it against the
        // timestamp column.
        List<TradeRecord2> open = new ArrayList();
        open = queryOpenTransactions(symbol, sort, repayType);

        for (int i = 0; i < open.size(); i++) {
            // Strictly less: a row whose level equals the remaining volume goes to the else
            // branch, which sets its repay_volume to 0 and its balance to 0 up to rounding, then
            // stops.
            if (open.get(i).getLevel() < repayVolume) {
                // lot fully repaid
                repayVolume = repayVolume - open.get(i).getLevel();
                updateBalance = 0;
                updateRepayVolume = 0;

                ContentValues cv2 = new ContentValues();
                cv2.put("repay_volume", updateRepayVolume);
                cv2.put("finance_volume", (int)updateBalance);
                // Both fields go to 0, so the row drops out of the repay_volume != 0 filter and
                // later open-row queries no longer list it.
                updateTransaction(open.get(i).getType(), cv2);
            } else {
                // lot partly repaid: reduce balance in proportion
                double accounting = open.get(i).getBalance() / open.get(i).getLevel();
                updateBalance = open.get(i).getBalance() - (accounting * repayVolume);
                updateRepayVolume = open.get(i).getLevel() - repayVolume;

                ContentValues cv = new ContentValues();
                cv.put("repay_volume", updateRepayVolume);
                // The cast truncates toward zero, so a remaining balance of 74999.7 is stored as
                // 74999.
                cv.put("finance_volume", (int)updateBalance);
                updateTransaction(open.get(i).getType(), cv);          
                // Later rows are left untouched once this row has taken the rest of the volume.
                break;
            }
        }
    }
    
    /**
     * Works like repayOpenTransactions over a caller-supplied list, but first records each repaid
     * portion as a detail row stamped with stemp, then reduces the source row. convertType picks
     * the detail row's transaction_sort: BE gives SPOT_SHARE, BB gives RECORD_FROM_FINANCE, CA and
     * CC give RECORD_FROM_SHORT; any other value writes no detail row but still updates the source
     * rows.
     */
    public void settleTransactions(Long stemp, List transactions, int repayVolume, ActionType convertType) {
        double updateBalance = 0;
        int updateRepayVolume = 0;
        double balanceInput = 0;

        
        // Elements must be TradeRecord2; each is cast on every access, and any other element type
        // throws ClassCastException.
        for (int i = 0; i < transactions.size(); i++) {
            if (((TradeRecord2)transactions.get(i)).getLevel() < repayVolume) {
                // lot fully repaid: record the whole lot as converted, then zero it
            	balanceInput = ((TradeRecord2)transactions.get(i)).getBalance();
                repayVolume = repayVolume - ((TradeRecord2)transactions.get(i)).getLevel();
                updateBalance = 0;
                updateRepayVolume = 0;

                ContentValues cv2 = new ContentValues();
                cv2.put("repay_volume", updateRepayVolume);
                cv2.put("finance_volume", (int)updateBalance);
                
                if (convertType == ActionType.BE) {
                	// The argument order puts the repaid level in repay_volume, balanceInput in
                	// finance_volume, getText in symbol and the source row's timestamp in
                	// showOnDetail; all price, volume and date columns are 0, so sumVolumeBySort
                	// adds nothing for this row.
                	insertTransactionWithDetail(stemp.toString(), TradeSource.SPOT_SHARE.toString(), ActionType.AA.toString(), ((TradeRecord2)transactions.get(i)).getText(),
                			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, ((TradeRecord2)transactions.get(i)).getLevel(), 0, 0, balanceInput, 0, ((TradeRecord2)transactions.get(i)).getType() );
				} else if (convertType == ActionType.BB) {
                	insertTransactionWithDetail(stemp.toString(), TradeSource.RECORD_FROM_FINANCE.toString(), ActionType.AA.toString(), ((TradeRecord2)transactions.get(i)).getText(),
                			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, ((TradeRecord2)transactions.get(i)).getLevel(), 0, 0, balanceInput, 0, ((TradeRecord2)transactions.get(i)).getType() );
				} else if (convertType == ActionType.CA) {
                	insertTransactionWithDetail(stemp.toString(), TradeSource.RECORD_FROM_SHORT.toString(), ActionType.AA.toString(), ((TradeRecord2)transactions.get(i)).getText(),
                			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, ((TradeRecord2)transactions.get(i)).getLevel(), 0, 0, balanceInput, 0, ((TradeRecord2)transactions.get(i)).getType() );
				} else if (convertType == ActionType.CC) {
                	insertTransactionWithDetail(stemp.toString(), TradeSource.RECORD_FROM_SHORT.toString(), ActionType.AA.toString(), ((TradeRecord2)transactions.get(i)).getText(),
                			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, ((TradeRecord2)transactions.get(i)).getLevel(), 0, 0, balanceInput, 0, ((TradeRecord2)transactions.get(i)).getType() );
				}
                
                // The update runs after the insert so the detail row keeps the values the source
                // row had; updateTransaction then leaves the database field null, which the next
                // detail insert reopens.
                updateTransaction(((TradeRecord2)transactions.get(i)).getType(), cv2);
            } else {
                // lot partly repaid: record the repaid part, keep the rest
                double accounting = ((TradeRecord2)transactions.get(i)).getBalance() / ((TradeRecord2)transactions.get(i)).getLevel();
                updateBalance = ((TradeRecord2)transactions.get(i)).getBalance() - (accounting * repayVolume);
                updateRepayVolume = ((TradeRecord2)transactions.get(i)).getLevel() - repayVolume;

                ContentValues cv = new ContentValues();
                cv.put("repay_volume", updateRepayVolume);
                cv.put("finance_volume", (int)updateBalance);
                
                if (convertType == ActionType.BE) {
                	insertTransactionWithDetail(stemp.toString(), TradeSource.SPOT_SHARE.toString(), ActionType.AA.toString(), ((TradeRecord2)transactions.get(i)).getText(),
                			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, repayVolume, 0, 0, (accounting * repayVolume), 0, ((TradeRecord2)transactions.get(i)).getType() );
				} else if (convertType == ActionType.BB) {
                	insertTransactionWithDetail(stemp.toString(), TradeSource.RECORD_FROM_FINANCE.toString(), ActionType.AA.toString(), ((TradeRecord2)transactions.get(i)).getText(),
                			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, repayVolume, 0, 0, (accounting * repayVolume), 0, ((TradeRecord2)transactions.get(i)).getType() );
				} else if (convertType == ActionType.CA) {
                	insertTransactionWithDetail(stemp.toString(), TradeSource.RECORD_FROM_SHORT.toString(), ActionType.AA.toString(), ((TradeRecord2)transactions.get(i)).getText(),
                			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, repayVolume, 0, 0, (accounting * repayVolume), 0, ((TradeRecord2)transactions.get(i)).getType() );
				} else if (convertType == ActionType.CC) {
                	insertTransactionWithDetail(stemp.toString(), TradeSource.RECORD_FROM_SHORT.toString(), ActionType.AA.toString(), ((TradeRecord2)transactions.get(i)).getText(),
                			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, repayVolume, 0, 0, (accounting * repayVolume), 0, ((TradeRecord2)transactions.get(i)).getType() );
				}
                
                updateTransaction(((TradeRecord2)transactions.get(i)).getType(), cv);
                break;
            }
        }
    }

	/**
	 * Sets the columns in cv on every row of the current table whose timestamp equals type, inside
	 * a transaction of its own, then commits and sets the field to null.
	 */
	public void updateTransaction(String type, ContentValues cv) {
		database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		
		switch (tableType) {
		case 0:
			tableName = "stockmanage_transaction_a";
			break;
		case 1:
			tableName = "stockmanage_transaction_b";
			break;
		case 2:
			tableName = "stockmanage_transaction_c";
			break;
		case 3:
			tableName = "stockmanage_transaction_d";
			break;
		case 4:
			tableName = "stockmanage_transaction_e";
			break;
		case 5:
			tableName = "stockmanage_transaction_f";
			break;
		}

        // Matching is by equality on the timestamp text, so every row sharing one timestamp, such
        // as rows inserted in the same millisecond, changes together; if none match, nothing
        // changes.
        database.update(tableName, cv, "timestamp = ? ", new String[]{type});
        
		// Only the commit is inside the try; if it throws one of the two caught exceptions, the
		// stack trace is printed and the field keeps the open database instead of null.
		try {
			database.setTransactionSuccessful();
			database.endTransaction();
			// release the instance; it is reopened on the next call
			database = null;
		} catch (SQLiteDatabaseLockedException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Deletes every row of the current table whose timestamp equals timeStamp; the column is
     * written timeStamp here, which SQLite matches to timestamp because column names are
     * case-insensitive. The field is left open afterwards.
     */
    public void deleteTransactionByTimestamp(String timeStamp){

    	switch (tableType) {
			case 0:
				tableName = "stockmanage_transaction_a";
				break;
			case 1:
				tableName = "stockmanage_transaction_b";
				break;
			case 2:
				tableName = "stockmanage_transaction_c";
				break;
			case 3:
				tableName = "stockmanage_transaction_d";
				break;
			case 4:
				tableName = "stockmanage_transaction_e";
				break;
			case 5:
				tableName = "stockmanage_transaction_f";
				break;
		}

    	database = dbHelper.getWritableDatabase();
    	
		database.execSQL("delete from " + tableName + " where  timeStamp =?",
                 new String[]{timeStamp});
  
    }
    
    /**
     * Deletes the rows of the current table whose timestamp differs from the bound parameter; a
     * row with a NULL timestamp compares as unknown and stays. The other five tables are not
     * touched.
     */
    public void deleteAllTransactions(){

    	switch (tableType) {
			case 0:
				tableName = "stockmanage_transaction_a";
				break;
			case 1:
				tableName = "stockmanage_transaction_b";
				break;
			case 2:
				tableName = "stockmanage_transaction_c";
				break;
			case 3:
				tableName = "stockmanage_transaction_d";
				break;
			case 4:
				tableName = "stockmanage_transaction_e";
				break;
			case 5:
				tableName = "stockmanage_transaction_f";
				break;
		}

    	database = dbHelper.getWritableDatabase();
    	
		database.execSQL("delete from " + tableName + " where  timeStamp != ? ",
                 new String[]{""});
  
    }
    
    /**
     * Collects the rows stamped timeStamp with the given sort, such as the detail rows
     * settleTransactions writes, and passes them to refreshRepayBalances, which treats each row's
     * remark as the timestamp of a row to update.
     */
    public void loadDetailsByTimestamp(String timeStamp, TradeSource sort) {
    	
    	List record = new ArrayList();

    	// Opened only when null, so a writable instance already in the field is reused; the query
    	// needs only read access.
    	if (database == null) {
    		database = dbHelper.getReadableDatabase();
		}

    	switch (tableType) {
			case 0:
				tableName = "stockmanage_transaction_a";
				break;
			case 1:
				tableName = "stockmanage_transaction_b";
				break;
			case 2:
				tableName = "stockmanage_transaction_c";
				break;
			case 3:
				tableName = "stockmanage_transaction_d";
				break;
			case 4:
				tableName = "stockmanage_transaction_e";
				break;
			case 5:
				tableName = "stockmanage_transaction_f";
				break;
		}
    	        
        // There is no try here: a query failure propagates to the caller, unlike in the count and
        // sum methods.
        Cursor cursor1 = database.rawQuery("SELECT * FROM " + tableName + "  WHERE timestamp = ? AND transaction_sort = ? ", new String[]{timeStamp, sort.toString() });

        for (; cursor1.moveToNext();) {
        	// Only four columns are copied: showOnDetail as remark, repay_volume as rank,
        	// finance_volume as lower limit and transaction_type as exchange; the rest of the
        	// object keeps its defaults.
        	QuoteData quote = new QuoteData();
        	quote.setRemark(cursor1.getString(cursor1.getColumnIndex("showOnDetail")));
        	quote.setRank(cursor1.getInt(cursor1.getColumnIndex("repay_volume")));
        	quote.setLowerLimit(cursor1.getDouble(cursor1.getColumnIndex("finance_volume")));
            
        	quote.setExchange(cursor1.getString(cursor1.getColumnIndex("transaction_type")));
        	
            record.add(quote);
        }
        if (cursor1 != null) {
            cursor1.close();
        }
        // This must run after the switch above set tableName, because refreshRepayBalances queries
        // that field without setting it.
        refreshRepayBalances(record);
    }
    
    /**
     * For each record, looks up rows whose timestamp equals the record's remark and writes back
     * repay_volume plus the record's level, and finance_volume plus the record's balance when its
     * pattern is "AA" or minus it otherwise, rounded up. Elements must be TradeRecord2, and
     * getPattern must not return null.
     */
    public void refreshRepayBalances(List record) {
    	for(int j=0 ; j<record.size() ; j++){
    		
    		String stemp = ((TradeRecord2)record.get(j)).getRemark();
    		double repayInvest = 0;
    		double financeInvest = 0;
    		
     	    // Checked on every pass because updateTransaction at the end of each pass sets the
     	    // field to null.
     	    if (database == null) {
     			database = dbHelper.getReadableDatabase();
     		}
         	
         	// uses the table selected by the previous call
         	Cursor cursor = database.rawQuery("SELECT * FROM " + tableName + "  WHERE timestamp = ? ", new String[]{stemp });
            
            // If several rows share the timestamp, the values of the last row read win; if none
            // match, both stay 0, but the update below then matches no row either, so nothing
            // changes.
            for (; cursor.moveToNext();) {
            	// Example: a row with repay_volume 1600 and a record with level 400 give 2000.
            	repayInvest   = cursor.getInt(cursor.getColumnIndex("repay_volume")) + ((TradeRecord2)record.get(j)).getLevel();
            	if ( ((TradeRecord2)record.get(j)).getPattern().equals("AA") ) {
            		financeInvest = cursor.getDouble(cursor.getColumnIndex("finance_volume")) + ((TradeRecord2)record.get(j)).getBalance();
				} else {
					// Example: finance_volume 48000 and balance 12000 give 60000 for an "AA"
					// record and 36000 for any other pattern.
					financeInvest = cursor.getDouble(cursor.getColumnIndex("finance_volume")) - ((TradeRecord2)record.get(j)).getBalance();
				}
            } 
            
            cursor.close();
            
     	    ContentValues cv = new ContentValues();
     	    cv.put("repay_volume", repayInvest);
            // Math.ceil rounds up before storing, so 59999.2 becomes 60000.0; the value goes in as
            // a double here, while the repay methods store ints.
            cv.put("finance_volume", Math.ceil(financeInvest));
            
            updateTransaction(stemp, cv);
    	}
    }

    /**
     * Returns the rows countOpenTransactions counts, each copied into a QuoteData, in the order
     * SQLite returns them since there is no ORDER BY; an empty list comes back if the query throws
     * SQLiteException.
     */
    public List queryOpenTransactions(String symbol, String sort, String repayType) {

        List opened = new ArrayList();
        
		switch (tableType) {
		case 0:
			tableName = "stockmanage_transaction_a";
			break;
		case 1:
			tableName = "stockmanage_transaction_b";
			break;
		case 2:
			tableName = "stockmanage_transaction_c";
			break;
		case 3:
			tableName = "stockmanage_transaction_d";
			break;
		case 4:
			tableName = "stockmanage_transaction_e";
			break;
		case 5:
			tableName = "stockmanage_transaction_f";
			break;
		}
        
        Cursor c = null;
        try {
        	c = dbHelper.getReadableDatabase().rawQuery(
                    "SELECT * FROM " + tableName +
                            "  WHERE symbol = ? AND transaction_sort = ? AND transaction_type = ? AND repay_volume != ?",
                    new String[]{symbol, sort, repayType, "0"});
		} catch (SQLiteException e) {
			return opened;
		}
        // The count and moveToFirst checks guard an empty result, so the loop runs exactly
        // getCount times, advancing once per pass.
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            for (int k = 0; k < c.getCount(); k++) {
		            QuoteData q = new QuoteData();
		            // This column-to-setter mapping is shared by every list query in this class:
		            // timestamp goes to symbol, transaction_sort to name, symbol to currency,
		            // transaction_date to buy volume and so on, so a reader must use the matching
		            // getters to get each column back.
		            q.setSymbol(c.getString(c.getColumnIndex("timestamp")));
		            q.setName(c.getString(c.getColumnIndex("transaction_sort")));
		            q.setExchange(c.getString(c.getColumnIndex("transaction_type")));
		            q.setCurrency(c.getString(c.getColumnIndex("symbol")));
		            q.setAvgCost(c.getDouble(c.getColumnIndex("transaction_price")));
		            q.setVolume(c.getInt(c.getColumnIndex("volume_bye")));
		            q.setBuyVolume(c.getInt(c.getColumnIndex("transaction_date")));
		            q.setSellVolume(c.getInt(c.getColumnIndex("volume_sell")));
		            q.setMarketPrice(c.getDouble(c.getColumnIndex("stock_dividend")));
		            q.setHighPrice(c.getDouble(c.getColumnIndex("cash_dividend")));
		            
		            q.setLowPrice(c.getDouble(c.getColumnIndex("dividend_rate")));
		            q.setOpenPrice(c.getDouble(c.getColumnIndex("premium")));
		            
		            q.setTradeCount(c.getInt(c.getColumnIndex("odd_lot_buy")));
		            q.setLotSize(c.getInt(c.getColumnIndex("odd_lot_sell")));
		            q.setQuantity(c.getInt(c.getColumnIndex("date_of_termination")));
		            q.setFlag(c.getInt(c.getColumnIndex("pay_off_date")));
		            q.setClosePrice(c.getDouble(c.getColumnIndex("supplementary_payment")));
		            q.setStatus(c.getInt(c.getColumnIndex("value_date")));
		            q.setRank(c.getInt(c.getColumnIndex("repay_volume")));
		            q.setPrevClose(c.getDouble(c.getColumnIndex("deposit_amount")));
		            q.setUpperLimit(c.getDouble(c.getColumnIndex("withdrawal_amount")));
		            
		            q.setLowerLimit(c.getDouble(c.getColumnIndex("finance_volume")));

		            // Inserting at index k appends, since the list grows by one per pass.
		            opened.add(k, q);
                c.moveToNext();
            }
        }
        c.close();

        return opened;
    }
    
    /**
     * Fills the shared records list with every row of all six tables whose showOnDetail column
     * reads "0", tables a to f in order, then sets the database field to null. It does not depend
     * on tableType, which is why getVisibleRecords calls it for 999.
     */
    public List getAllVisibleRecords() {
        database = dbHelper.getReadableDatabase();
        
        if (records.size() > 0) {
			records.clear();
		}

        final String[] allTableName = {
				"stockmanage_transaction_a",
				"stockmanage_transaction_b",
				"stockmanage_transaction_c",
				"stockmanage_transaction_d",
				"stockmanage_transaction_e",
				"stockmanage_transaction_f"
        };
		
		for( int i=0 ; i<=5 ; i++){
            // A query with every argument null is SELECT * with no filter or order; the
            // showOnDetail test is done in Java for each row.
            Cursor c = database.query( allTableName[i], null, null, null, null, null, null);
            if (c != null && c.getCount() > 0) {
            	while(c.moveToNext()){
            		// The comparison is exact on the stored text, so only the string "0" passes;
            		// rows written by settleTransactions carry a source timestamp in this column
            		// and are left out.
            		if ( c.getString(c.getColumnIndex("showOnDetail")).equals("0") ) {
            			QuoteData q = new QuoteData();
                		q.setSymbol(c.getString(c.getColumnIndex("timestamp")));
    		            q.setName(c.getString(c.getColumnIndex("transaction_sort")));
    		            q.setExchange(c.getString(c.getColumnIndex("transaction_type")));
    		            q.setCurrency(c.getString(c.getColumnIndex("symbol")));
    		            q.setAvgCost(c.getDouble(c.getColumnIndex("transaction_price")));
    		            q.setVolume(c.getInt(c.getColumnIndex("volume_bye")));
    		            q.setBuyVolume(c.getInt(c.getColumnIndex("transaction_date")));
    		            q.setSellVolume(c.getInt(c.getColumnIndex("volume_sell")));
    		            q.setMarketPrice(c.getDouble(c.getColumnIndex("stock_dividend")));
    		            q.setHighPrice(c.getDouble(c.getColumnIndex("cash_dividend")));
    		            
    		            q.setLowPrice(c.getDouble(c.getColumnIndex("dividend_rate")));
    		            q.setOpenPrice(c.getDouble(c.getColumnIndex("premium")));
    		            
    		            q.setTradeCount(c.getInt(c.getColumnIndex("odd_lot_buy")));
    		            q.setLotSize(c.getInt(c.getColumnIndex("odd_lot_sell")));
    		            q.setQuantity(c.getInt(c.getColumnIndex("date_of_termination")));
    		            q.setFlag(c.getInt(c.getColumnIndex("pay_off_date")));
    		            q.setClosePrice(c.getDouble(c.getColumnIndex("supplementary_payment")));
    		            q.setStatus(c.getInt(c.getColumnIndex("value_date")));
    		            q.setRank(c.getInt(c.getColumnIndex("repay_volume")));
    		            q.setPrevClose(c.getDouble(c.getColumnIndex("deposit_amount")));
    		            q.setUpperLimit(c.getDouble(c.getColumnIndex("withdrawal_amount")));
    		            
    		            q.setLowerLimit(c.getDouble(c.getColumnIndex("finance_volume")));
    		            
    		            records.add(q);
                	}
                }
            }
            
            if (c != null) {
                c.close();
            }

            Log.d("test", "getlist()  -- query successfully");
		}
        
        // Set to null after reading; the next method that needs the database reopens it.
        database = null;

        return records;
    }

    /**
     * With tableType 999 the shared list is cleared and refilled from all tables. Otherwise it is
     * cleared and refilled from the current table.
     */
    public List getVisibleRecords() {
    	
    	if (tableType==999) {
    		// The assignment hands back the same shared list, since getAllVisibleRecords returns
    		// the records field itself.
    		records = getAllVisibleRecords();
    		
		} else {
	        database = dbHelper.getReadableDatabase();
	        
			switch (tableType) {
				case 0:
					tableName = "stockmanage_transaction_a";
					break;
				case 1:
					tableName = "stockmanage_transaction_b";
					break;
				case 2:
					tableName = "stockmanage_transaction_c";
					break;
				case 3:
					tableName = "stockmanage_transaction_d";
					break;
				case 4:
					tableName = "stockmanage_transaction_e";
					break;
				case 5:
					tableName = "stockmanage_transaction_f";
					break;
			}
	        
            records.clear();
            Cursor c = database.query(tableName, null, null, null, null, null, null);
            if (c != null && c.getCount() > 0) {
            	while(c.moveToNext()){
            		// Same showOnDetail filter and column mapping as getAllVisibleRecords, limited
            		// to the current table.
            		if ( c.getString(c.getColumnIndex("showOnDetail")).equals("0") ) {
            			QuoteData q = new QuoteData();
                		q.setSymbol(c.getString(c.getColumnIndex("timestamp")));
    		            q.setName(c.getString(c.getColumnIndex("transaction_sort")));
    		            q.setExchange(c.getString(c.getColumnIndex("transaction_type")));
    		            q.setCurrency(c.getString(c.getColumnIndex("symbol")));
    		            q.setAvgCost(c.getDouble(c.getColumnIndex("transaction_price")));
    		            q.setVolume(c.getInt(c.getColumnIndex("volume_bye")));
    		            q.setBuyVolume(c.getInt(c.getColumnIndex("transaction_date")));
    		            q.setSellVolume(c.getInt(c.getColumnIndex("volume_sell")));
    		            q.setMarketPrice(c.getDouble(c.getColumnIndex("stock_dividend")));
    		            q.setHighPrice(c.getDouble(c.getColumnIndex("cash_dividend")));
    		            
    		            q.setLowPrice(c.getDouble(c.getColumnIndex("dividend_rate")));
    		            q.setOpenPrice(c.getDouble(c.getColumnIndex("premium")));
    		            
    		            q.setTradeCount(c.getInt(c.getColumnIndex("odd_lot_buy")));
    		            q.setLotSize(c.getInt(c.getColumnIndex("odd_lot_sell")));
    		            q.setQuantity(c.getInt(c.getColumnIndex("date_of_termination")));
    		            q.setFlag(c.getInt(c.getColumnIndex("pay_off_date")));
    		            q.setClosePrice(c.getDouble(c.getColumnIndex("supplementary_payment")));
    		            q.setStatus(c.getInt(c.getColumnIndex("value_date")));
    		            q.setRank(c.getInt(c.getColumnIndex("repay_volume")));
    		            q.setPrevClose(c.getDouble(c.getColumnIndex("deposit_amount")));
    		            q.setUpperLimit(c.getDouble(c.getColumnIndex("withdrawal_amount")));
    		            
    		            q.setLowerLimit(c.getDouble(c.getColumnIndex("finance_volume")));
    		            
    		            records.add(q);
                	}
                }
            }
            
            if (c != null) {
                c.close();
            }
            
            database = null;

            Log.d("test", "getlist()  -- query successfully");
		}

        return records;
    }
    
    /**
     * A null action type selects the branch that lists every row of the sort and symbol, open or
     * fully repaid.
     */
    public List queryTransactions(TradeSource sort, String symbol) {
    	return queryTransactionsByType(sort, symbol, null);
    }
    
    /**
     * Lists rows of the current table for sort and symbol into the shared records list, ordered by
     * transaction_date and then timestamp, both ascending. With a type it narrows to that
     * transaction_type and to rows whose repay_volume is not 0, the open rows the repay methods
     * work on; sort must not be null.
     */
    public List queryTransactionsByType(TradeSource sort, String symbol, ActionType type) {
        database = dbHelper.getReadableDatabase();

		switch (tableType) {
		case 0:
			tableName = "stockmanage_transaction_a";
			break;
		case 1:
			tableName = "stockmanage_transaction_b";
			break;
		case 2:
			tableName = "stockmanage_transaction_c";
			break;
		case 3:
			tableName = "stockmanage_transaction_d";
			break;
		case 4:
			tableName = "stockmanage_transaction_e";
			break;
		case 5:
			tableName = "stockmanage_transaction_f";
			break;
		}
        

        records.clear();
        Cursor c = null;
        if (type == null) {
			c = database.query( tableName, null, "transaction_sort = ? and symbol = ?", new String[] {sort.toString(), symbol}, null, null, "transaction_date asc ,timestamp asc");
		} else {
			// only rows of this action that are not fully repaid
			c = database.query( tableName, null, "transaction_sort = ? and symbol = ? and transaction_type = ? and repay_volume != ?", new String[] {sort.toString(), symbol, type.toString(), "0"}, null, null, "transaction_date asc ,timestamp asc");
		}
        
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
            	QuoteData q = new QuoteData();
	            q.setSymbol(c.getString(c.getColumnIndex("timestamp")));
	            q.setName(c.getString(c.getColumnIndex("transaction_sort")));
	            q.setExchange(c.getString(c.getColumnIndex("transaction_type")));
	            q.setCurrency(c.getString(c.getColumnIndex("symbol")));
	            q.setAvgCost(c.getDouble(c.getColumnIndex("transaction_price")));
	            q.setVolume(c.getInt(c.getColumnIndex("volume_bye")));
	            q.setBuyVolume(c.getInt(c.getColumnIndex("transaction_date")));
	            q.setSellVolume(c.getInt(c.getColumnIndex("volume_sell")));
	            q.setMarketPrice(c.getDouble(c.getColumnIndex("stock_dividend")));
	            q.setHighPrice(c.getDouble(c.getColumnIndex("cash_dividend")));
	            
	            q.setLowPrice(c.getDouble(c.getColumnIndex("dividend_rate")));
	            q.setOpenPrice(c.getDouble(c.getColumnIndex("premium")));
	            
	            q.setTradeCount(c.getInt(c.getColumnIndex("odd_lot_buy")));
	            q.setLotSize(c.getInt(c.getColumnIndex("odd_lot_sell")));
	            q.setQuantity(c.getInt(c.getColumnIndex("date_of_termination")));
	            q.setFlag(c.getInt(c.getColumnIndex("pay_off_date")));
	            q.setClosePrice(c.getDouble(c.getColumnIndex("supplementary_payment")));
	            q.setStatus(c.getInt(c.getColumnIndex("value_date")));
	            q.setRank(c.getInt(c.getColumnIndex("repay_volume")));
	            q.setPrevClose(c.getDouble(c.getColumnIndex("deposit_amount")));
	            q.setUpperLimit(c.getDouble(c.getColumnIndex("withdrawal_amount")));
	            
	            q.setLowerLimit(c.getDouble(c.getColumnIndex("finance_volume")));
	            
				// The shared records list is cleared before the query, so it holds only these
				// rows at positions 0..n-1.
				records.add(i, q);
                c.moveToNext();

            }
        }
        
        if (c != null) {
            c.close();
        }
        
        // Like the other list queries it sets the field to null afterwards, so insertTransaction
        // cannot follow directly without the database being reopened.
        database = null;

        Log.d("test", "getlist()  -- query successfully");
        
        return records;
    }

    // holdings per table, symbol and sort: volume, average cost and cost
    public List computeAllPositions() {

        // Must be open before the loop, because getSymbolsByTable queries this field without
        // opening it; it is left open at the end.
        database = dbHelper.getReadableDatabase();
        
        final String[] allTableName = {
				"stockmanage_transaction_a",
				"stockmanage_transaction_b",
				"stockmanage_transaction_c",
				"stockmanage_transaction_d",
				"stockmanage_transaction_e",
				"stockmanage_transaction_f"
        };

        List computedList = new ArrayList();
		
		for( int t=0 ; t<=5 ; t++){
			// One entry per distinct (transaction_sort, symbol) pair seen in table t; the pair's
			// sort picks which of the three replays below runs, and pairs of any other sort are
			// skipped.
			List distinctList = getSymbolsByTable(t); 
			
	        if (distinctList.size() > 0) {
	        	for (int i = 0; i < distinctList.size(); i++) {
		        	String symbol = ((PositionInfo)distinctList.get(i)).getName();
		        	// Each entry's market holds the transaction_sort read by the grouping query
		        	// and its name the symbol; stockType must not be null for the equals calls
		        	// below.
		        	String stockType = ((PositionInfo)distinctList.get(i)).getMarket();
		        	
		        	Cursor cursor = null;
		        	
		        	if (stockType.equals(TradeSource.SPOT_SHARE.toString())) {
						// spot holdings, including conversions from financing and short sales
						String queryCommand = "SELECT * FROM " + allTableName[t] + " WHERE symbol = ? AND transaction_sort != ?";
		                cursor = database.rawQuery(queryCommand, new String[]{symbol, TradeSource.DEPOSIT.toString()});

		                // Running totals: tempVolume is the share count after the current row, sum
		                // the count before it while the new average is computed, and both are
		                // equal again at the end of each handled row; tempAverage is cost per
		                // share, and cost accumulates the cash columns each branch below names.
		                int  tempVolume = 0;
		                int  sum        = 0;
		                double tempAverage = 0;
		                double cost = 0;
		                
		                // Rows come in SQLite's order with no ORDER BY, and the averages depend on
		                // that order.
		                while (cursor.moveToNext()) {
		                	int withdrawalBalance  = cursor.getInt( cursor.getColumnIndex( "withdrawal_amount" ) );
		                	int depositBalance     = cursor.getInt( cursor.getColumnIndex( "deposit_amount" ) );
		                	
		                	int buyVolume  = cursor.getInt( cursor.getColumnIndex( "volume_bye" ) );
		                	int sellVolume = cursor.getInt( cursor.getColumnIndex( "volume_sell" ) );
		                	int oddLotBuy  = cursor.getInt( cursor.getColumnIndex( "odd_lot_buy" ) );
		                	int oddLotSell = cursor.getInt( cursor.getColumnIndex( "odd_lot_sell" ) );
		                	double  price = cursor.getDouble( cursor.getColumnIndex( "transaction_price" ) );
		                	
		                	String action = cursor.getString( cursor.getColumnIndex( "transaction_type" ) );
		                	double supplementaryBalance = cursor.getDouble( cursor.getColumnIndex( "supplementary_payment" ) );
		                	double exCost  = cursor.getDouble( cursor.getColumnIndex( "ex_cost" ) );
		                	
		                	String sort = cursor.getString( cursor.getColumnIndex( "transaction_sort" ) );
		                	// Example: buying 2 lots at 50 gives 2000 shares averaging 50; then 1
		                	// lot at 56 gives 3000 shares averaging (50 * 2000 + 56000) / 3000 =
		                	// 52.
		                	if ( sort.equals(TradeSource.SPOT_SHARE.toString()) ) {
			                		cost += (withdrawalBalance - depositBalance);
			                		// one lot is 1000 shares
			                		tempVolume = tempVolume + (buyVolume * 1000) - (sellVolume * 1000) + oddLotBuy - oddLotSell;
			                		
			                		// For AC and AD rows price is taken as a whole amount taken
			                		// from or added to the total cost: with 3000 shares at 52, an
			                		// AC row with price 3000 and no volumes gives (156000 - 3000)
			                		// / 3000 = 51.
			                		if (action.equals(ActionType.AC.toString())) {
			                			tempAverage = (tempAverage * sum - price) / tempVolume;
									} else if(action.equals(ActionType.AD.toString())) {
										tempAverage = (tempAverage * sum + price) / tempVolume;
			                		} else {
			                			tempAverage = (tempAverage * sum + ( (buyVolume * 1000 * price) - (sellVolume * 1000 * price) + (oddLotBuy * price) - (oddLotSell * price) ) ) / tempVolume;
									}
			                		sum = tempVolume;
			                		
		                	} else if ( sort.equals(TradeSource.FINANCING.toString()) ) {
		                		// Financing rows move shares into the spot holding: BC adds
		                		// odd_lot_buy shares valued at supplementary_payment each, BD adds
		                		// odd_lot_buy shares at a total of withdrawal_amount, and BE adds
		                		// volume_sell lots at supplementary_payment per share.
		                		if (action.equals(ActionType.BC.toString())) {
		                			cost += exCost;
		                			// Example: 3000 shares at 52 plus a BC row of 1000 shares at
		                			// 58 give (156000 + 58000) / 4000 = 53.5.
		                			tempAverage = (tempAverage * sum + (oddLotBuy * supplementaryBalance)) / (tempVolume + oddLotBuy);
		                			sum = sum + oddLotBuy;
		                			tempVolume = sum;
								} else if (action.equals(ActionType.BD.toString())) {
									cost += withdrawalBalance;
									tempVolume = tempVolume + oddLotBuy;
		                			tempAverage = (tempAverage * sum + withdrawalBalance) / tempVolume;
		                			sum = tempVolume;
								} else if (action.equals(ActionType.BE.toString())) {
									cost += exCost;
									cost += withdrawalBalance;
									tempVolume = tempVolume + sellVolume*1000;
		                			tempAverage = (tempAverage * sum + (sellVolume * supplementaryBalance * 1000)) / tempVolume;
		                			sum = tempVolume;
								}
		                	} else if ( sort.equals(TradeSource.SHORT_SALE.toString()) ) {
		                		// A CC short sale row takes volume_sell lots out of the spot count
		                		// without changing the average, and subtracts ex_cost from cost.
		                		if (action.equals(ActionType.CC.toString())) {
			                		cost -= exCost;
			                		sum = tempVolume - sellVolume*1000;
			                		tempVolume = sum;
								}
		                	}
		                }
		
		        		PositionInfoBean info = new PositionInfoBean();
		                // Symbol carries the table index as text, 0 to 5, and name carries the
		                // stock symbol.
		                info.setSymbol(""+t);
		                info.setName(symbol);
		                info.setMarket(TradeSource.SPOT_SHARE.toString());
		                info.setValue(tempAverage);
		                // Cost is rounded to the nearest whole number here, while the financing
		                // and short sale branches truncate with a cast.
		                info.setLimit( (int)Math.round(cost) );
		                info.setCount(sum);
			
				        // Holdings whose share count is zero or negative are left out of the
				        // result.
				        if (sum > 0) {
		        			computedList.add(info);
				        }
						
	    				cursor.close();
		        	}
		        	
		        	else if(stockType.equals(TradeSource.FINANCING.toString())) {

                        // Only FINANCING rows of the symbol are replayed in this branch.
                        String queryCommand = "SELECT * FROM " + allTableName[t] + " WHERE symbol = ? AND transaction_sort = ?";
		                cursor = database.rawQuery(queryCommand, new String[]{symbol, stockType});

		                int  tempVolume = 0;
		                int  sum        = 0;
		                double tempAverage = 0;
		                double cost = 0;
		                // allot totals the estimated free allotment of each row with a positive
		                // value_date, and rate totals finance_volume over all rows.
		                int allot = 0;
		                int rate = 0;
		                
		                while (cursor.moveToNext()) {
		                	int withdrawalBalance  = cursor.getInt( cursor.getColumnIndex( "withdrawal_amount" ) );
		                	int depositBalance     = cursor.getInt( cursor.getColumnIndex( "deposit_amount" ) );
		                	
		                	int buyVolume  = cursor.getInt( cursor.getColumnIndex( "volume_bye" ) );
		                	int sellVolume = cursor.getInt( cursor.getColumnIndex( "volume_sell" ) );
		                	int oddLotBuy  = cursor.getInt( cursor.getColumnIndex( "odd_lot_buy" ) );
		                	int oddLotSell = cursor.getInt( cursor.getColumnIndex( "odd_lot_sell" ) );
		                	
		                	double  price = cursor.getDouble( cursor.getColumnIndex( "transaction_price" ) );
		                	
		                	String action = cursor.getString( cursor.getColumnIndex( "transaction_type" ) );
		                	double financeBalance = cursor.getDouble( cursor.getColumnIndex( "ex_cost" ) );

	                		double holdingsShare = cursor.getDouble( cursor.getColumnIndex( "cash_dividend" ) );
	                		
	                		int financeVolume = cursor.getInt( cursor.getColumnIndex( "finance_volume" ) );
	                		int dayDiff = cursor.getInt( cursor.getColumnIndex( "value_date" ) );

	                		rate = rate + financeVolume;
	                		// Today's date is read again for each row and packed by
	                		// DataUtils.packDate from year, month and day; Calendar months start
	                		// at 0, hence the +1.
	                		Calendar c = Calendar.getInstance();
	                		int today = DataUtils.packDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DAY_OF_MONTH));
	                		if (dayDiff >0) {
	                			// estimated free allotment for this row
	                			TransactionCalculator calculator = new TransactionCalculator(context, accountId);
	                			TransactionRecord record = new TransactionRecord();
	                    		TransactionResult result = new TransactionResult();
	                			
	                    		record.setQuantity(financeVolume);
	                    		record.setType(today);
	                    		record.setMarket(dayDiff);
	                    		
	                    		// A new calculator is built for each such row; it gets
	                    		// finance_volume as quantity, today as type, value_date as market
	                    		// and the table index t, and only the integer part of the returned
	                    		// interest is added.
	                    		result = calculator.calculate(TransactionType.STOCK_FREE_ALLOTMENT, record, t);
	                    		allot += (int) result.getInterest();
	                		}
	                		
		                	// BA and BB rows add lots at price with tempVolume as the count before
		                	// the row and sum as the count after, the reverse of the spot branch;
		                	// example: 2 lots at 40 then 1 lot at 46 average (40 * 2000 + 46000) /
		                	// 3000 = 42.
		                	if (action.equals(ActionType.BA.toString()) || action.equals(ActionType.BB.toString())) {
		                		cost += (withdrawalBalance - depositBalance);
		                		sum = sum + (buyVolume * 1000) - (sellVolume * 1000);
		                		tempAverage = (tempAverage * tempVolume + (buyVolume * price * 1000.0 - sellVolume * price * 1000.0)) / sum;
		                		tempVolume = sum;
		                	} else if (action.equals(ActionType.BC.toString())) {
	                			// BC subtracts withdrawal_amount, price and ex_cost from cost,
	                			// lowers the average by price spread over the count plus
	                			// odd_lot_buy, and leaves the count unchanged.
	                			cost = cost - withdrawalBalance - price - financeBalance;
	                			tempAverage = (tempAverage * tempVolume - price) / ( (double) tempVolume + oddLotBuy );
	                			sum = tempVolume;
							} else if (action.equals(ActionType.BE.toString())) {
								// BE reduces the count by volume_sell lots and cost by ex_cost but
								// keeps the average; BF only adds withdrawal_amount to cost.
								cost -= financeBalance;
								sum -= sellVolume*1000;
	                			tempVolume = sum;
                			} else if (action.equals(ActionType.BF.toString())) {
								cost += withdrawalBalance;
							}
		                }

	        			PositionInfoBean info = new PositionInfoBean();
		                info.setSymbol(""+t);
		                info.setName(symbol);
		                info.setMarket(stockType);
		                info.setValue(tempAverage);
		                // The cast truncates toward zero: 1234.9 becomes 1234 and -1234.9 becomes
		                // -1234.
		                info.setLimit((int)cost);
		                info.setCount(sum);
		                // rank carries the finance_volume total and sequence the allotment total;
		                // only the financing branches set sequence.
		                info.setRank(rate);
		                info.setSequence(allot);
			
				        if (sum > 0) {
		        			computedList.add(info);
				        }
	        			cursor.close();
		        	}
		        	else if(stockType.equals(TradeSource.SHORT_SALE.toString())) {

                        String queryCommand = "SELECT * FROM " + allTableName[t] + " WHERE symbol = ? AND transaction_sort = ?";
		                cursor = database.rawQuery(queryCommand, new String[]{symbol, stockType});

		                int  tempVolume = 0;
		                int  sum        = 0;
		                double tempAverage = 0;
		                double cost = 0;
		                int rate = 0;
		                while (cursor.moveToNext()) {
		                	int withdrawalBalance  = cursor.getInt( cursor.getColumnIndex( "withdrawal_amount" ) );
		                	int depositBalance     = cursor.getInt( cursor.getColumnIndex( "deposit_amount" ) );
		                	
		                	int buyVolume  = cursor.getInt( cursor.getColumnIndex( "volume_bye" ) );
		                	int sellVolume = cursor.getInt( cursor.getColumnIndex( "volume_sell" ) );
		                	int oddLotBuy  = cursor.getInt( cursor.getColumnIndex( "odd_lot_buy" ) );
		                	int oddLotSell = cursor.getInt( cursor.getColumnIndex( "odd_lot_sell" ) );

		                	double  price = cursor.getDouble( cursor.getColumnIndex( "transaction_price" ) );
		                	
		                	String action = cursor.getString( cursor.getColumnIndex( "transaction_type" ) );
		                	double financeBalance = cursor.getDouble( cursor.getColumnIndex( "ex_cost" ) );
	                		
	                		double holdingsShare = cursor.getDouble( cursor.getColumnIndex( "cash_dividend" ) );
	                		
	                		int financeVolume = cursor.getInt( cursor.getColumnIndex( "finance_volume" ) );
	                		double supplementaryBalance = cursor.getDouble( cursor.getColumnIndex( "supplementary_payment" ) );
	                		
	                		// Every row except a CC row adds its finance_volume to rate.
	                		if ( !action.equals(ActionType.CC.toString()) ) {
	            				rate = rate + financeVolume;
							}

	                		// CB and CA rows change the count by lots at price with the same
	                		// weighted average as spot rows; example: 1 lot at 30 then 1 lot at 34
	                		// average 32 over 2000 shares.
	                		if ( action.equals(ActionType.CB.toString()) || action.equals(ActionType.CA.toString())) {
	                			cost += (withdrawalBalance - depositBalance);
		                		tempVolume = tempVolume + (buyVolume * 1000) - (sellVolume * 1000);
		                		tempAverage = (tempAverage * sum + ((buyVolume * price * 1000) - (sellVolume * price * 1000))) / tempVolume;
		                		sum = tempVolume;
							}
	                		else if (action.equals(ActionType.CC.toString())) {
		                		// CC takes finance_volume out of cost and adds ex_cost, removes
		                		// volume_sell lots and takes them out of the total at
		                		// supplementary_payment per share; with 2000 shares at 32 and a CC
		                		// row of 1 lot at 30, the average becomes (64000 - 30000) / 1000 =
		                		// 34.
		                		cost = cost - financeVolume + financeBalance;
		                		tempVolume -= sellVolume*1000;
		                		tempAverage = (tempAverage * sum - (sellVolume * supplementaryBalance * 1000.0)) / tempVolume;
		                		sum = tempVolume;
							}
	                		else if(action.equals(ActionType.CD.toString())) {
								// CD only adds withdrawal_amount to cost.
								cost += withdrawalBalance;
							}
	        			}

	        			PositionInfoBean info = new PositionInfoBean();
		                info.setSymbol(""+t);
		                info.setName(symbol);
		                info.setMarket(stockType);
		                info.setValue(tempAverage);
		                info.setLimit((int)cost);
		                info.setRank(rate);
		                info.setCount(sum);
	
				        if (sum > 0) {
		        			computedList.add(info);
				        }
	        			cursor.close();
		        	}
	        	}
			}
		}
		        
        return computedList;
    }

    // holdings of the current table per symbol and sort: volume, average cost and cost
    public List computePositions() {

        // Runs the same replay as computeAllPositions over the current table only; for 999 it
        // delegates to computeAllPositions.
        List computedList = new ArrayList();

    	if (tableType==999) {
			computedList = computeAllPositions();
			
		} else {
	        // Opened here because getDistinctHoldings queries the field without opening it; it
	        // stays open afterwards.
	        database = dbHelper.getReadableDatabase();
			
			// getDistinctHoldings also sets tableName, which every query below uses.
			List distinctList = getDistinctHoldings();
			
	        if (distinctList.size() > 0) {
	        	for (int i = 0; i < distinctList.size(); i++) {
		        	String symbol = ((PositionInfo)distinctList.get(i)).getName();
		        	String stockType = ((PositionInfo)distinctList.get(i)).getMarket();
		        	
		        	Cursor cursor = null;
		        	
		        	if (stockType.equals(TradeSource.SPOT_SHARE.toString())) {
						// spot holdings, including conversions from financing and short sales
						String queryCommand = "SELECT * FROM " + tableName + " WHERE symbol = ? AND transaction_sort != ?";
		                cursor = database.rawQuery(queryCommand, new String[]{symbol, TradeSource.DEPOSIT.toString()});

		                // The three branches below repeat those of computeAllPositions with
		                // tableName in place of a table index, so a change to one replay must be
		                // made in both methods.
		                int  tempVolume = 0;
		                int  sum        = 0;
		                double tempAverage = 0;
		                double cost = 0;
		                
		                while (cursor.moveToNext()) {
		                	int withdrawalBalance  = cursor.getInt( cursor.getColumnIndex( "withdrawal_amount" ) );
		                	int depositBalance     = cursor.getInt( cursor.getColumnIndex( "deposit_amount" ) );
		                	
		                	int buyVolume  = cursor.getInt( cursor.getColumnIndex( "volume_bye" ) );
		                	int sellVolume = cursor.getInt( cursor.getColumnIndex( "volume_sell" ) );
		                	int oddLotBuy  = cursor.getInt( cursor.getColumnIndex( "odd_lot_buy" ) );
		                	int oddLotSell = cursor.getInt( cursor.getColumnIndex( "odd_lot_sell" ) );
		                	double  price = cursor.getDouble( cursor.getColumnIndex( "transaction_price" ) );
		                	
		                	String action = cursor.getString( cursor.getColumnIndex( "transaction_type" ) );
		                	double supplementaryBalance = cursor.getDouble( cursor.getColumnIndex( "supplementary_payment" ) );
		                	double exCost  = cursor.getDouble( cursor.getColumnIndex( "ex_cost" ) );
		                	
		                	String sort = cursor.getString( cursor.getColumnIndex( "transaction_sort" ) );
		                	if ( sort.equals(TradeSource.SPOT_SHARE.toString()) ) {
			                		cost += (withdrawalBalance - depositBalance);
			                		// one lot is 1000 shares
			                		tempVolume = tempVolume + (buyVolume * 1000) - (sellVolume * 1000) + oddLotBuy - oddLotSell;
			                		
			                		if (action.equals(ActionType.AC.toString())) {
			                			tempAverage = (tempAverage * sum - price) / tempVolume;
									} else if(action.equals(ActionType.AD.toString())) {
										tempAverage = (tempAverage * sum + price) / tempVolume;
			                		} else {
			                			tempAverage = (tempAverage * sum + ( (buyVolume * 1000 * price) - (sellVolume * 1000 * price) + (oddLotBuy * price) - (oddLotSell * price) ) ) / tempVolume;
									}
			                		sum = tempVolume;
			                		
		                	} else if ( sort.equals(TradeSource.FINANCING.toString()) ) {
		                		if (action.equals(ActionType.BC.toString())) {
		                			cost += exCost;
		                			tempAverage = (tempAverage * sum + (oddLotBuy * supplementaryBalance)) / (tempVolume + oddLotBuy);
		                			sum = sum + oddLotBuy;
		                			tempVolume = sum;
								} else if (action.equals(ActionType.BD.toString())) {
									cost += withdrawalBalance;
									tempVolume = tempVolume + oddLotBuy;
		                			tempAverage = (tempAverage * sum + (withdrawalBalance)) / tempVolume;
		                			sum = tempVolume;
								} else if (action.equals(ActionType.BE.toString())) {
									cost += exCost;
									cost += withdrawalBalance;
									tempVolume = tempVolume + sellVolume*1000;
		                			tempAverage = (tempAverage * sum + (sellVolume * supplementaryBalance * 1000)) / tempVolume;
		                			sum = tempVolume;
								}
		                	} else if ( sort.equals(TradeSource.SHORT_SALE.toString()) ) {
		                		if ( action.equals(ActionType.CC.toString()) ) {
			                		cost -= exCost;
			                		sum = tempVolume - sellVolume*1000;
			                		tempVolume = sum;
								}
			                		
		                	}
		                }
		
		        		PositionInfoBean info = new PositionInfoBean();
		                // Here symbol carries tableType as text rather than a loop index.
		                info.setSymbol(""+tableType);
		                info.setName(symbol);
		                info.setMarket(TradeSource.SPOT_SHARE.toString());
		                info.setValue(tempAverage);
		                info.setLimit( (int)Math.round(cost) );
		                info.setCount(sum);
			
				        if (sum > 0) {
		        			computedList.add(info);
				        }
						
	    				cursor.close();
		        	}
		        	
		        	else if(stockType.equals(TradeSource.FINANCING.toString())) {

                        String queryCommand = "SELECT * FROM " + tableName + " WHERE symbol = ? AND transaction_sort = ?";
		                cursor = database.rawQuery(queryCommand, new String[]{symbol, stockType});

		                int  tempVolume = 0;
		                int  sum        = 0;
		                double tempAverage = 0;
		                double cost = 0;
		                int allot = 0;
		                int rate = 0;
		                
		                while (cursor.moveToNext()) {
		                	int withdrawalBalance  = cursor.getInt( cursor.getColumnIndex( "withdrawal_amount" ) );
		                	int depositBalance     = cursor.getInt( cursor.getColumnIndex( "deposit_amount" ) );
		                	
		                	int buyVolume  = cursor.getInt( cursor.getColumnIndex( "volume_bye" ) );
		                	int sellVolume = cursor.getInt( cursor.getColumnIndex( "volume_sell" ) );
		                	int oddLotBuy  = cursor.getInt( cursor.getColumnIndex( "odd_lot_buy" ) );
		                	int oddLotSell = cursor.getInt( cursor.getColumnIndex( "odd_lot_sell" ) );
		                	
		                	double  price = cursor.getDouble( cursor.getColumnIndex( "transaction_price" ) );
		                	
		                	String action = cursor.getString( cursor.getColumnIndex( "transaction_type" ) );
		                	double financeBalance = cursor.getDouble( cursor.getColumnIndex( "ex_cost" ) );

	                		double holdingsShare = cursor.getDouble( cursor.getColumnIndex( "cash_dividend" ) );
	                		
	                		int financeVolume = cursor.getInt( cursor.getColumnIndex( "finance_volume" ) );
	                		int dayDiff = cursor.getInt( cursor.getColumnIndex( "value_date" ) );

	                		rate = rate + financeVolume;
	                		Calendar c = Calendar.getInstance();
	                		int today = DataUtils.packDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DAY_OF_MONTH));
	                		if (dayDiff >0) {
	                			// estimated free allotment for this row
	                			TransactionCalculator calculator = new TransactionCalculator(context, accountId);
	                			TransactionRecord record = new TransactionRecord();
	                    		TransactionResult result = new TransactionResult();
	                			
	                    		record.setQuantity(financeVolume);
	                    		record.setType(today);
	                    		record.setMarket(dayDiff);
	                    		
	                    		// tableType is passed where computeAllPositions passes its loop's
	                    		// table index.
	                    		result = calculator.calculate(TransactionType.STOCK_FREE_ALLOTMENT, record, tableType);
	                    		allot += (int) result.getInterest();
	                		}

		                	if (action.equals(ActionType.BA.toString()) || action.equals(ActionType.BB.toString())) {
		                		cost += (withdrawalBalance - depositBalance);
		                		sum = sum + (buyVolume * 1000) - (sellVolume * 1000);
		                		tempAverage = (tempAverage * tempVolume + (buyVolume * price * 1000.0 - sellVolume * price * 1000.0)) / sum;
		                		tempVolume = sum;
		                	} else if (action.equals(ActionType.BC.toString())) {
	                			cost = cost - withdrawalBalance - price - financeBalance;
	                			tempAverage = (tempAverage * tempVolume - price) / ( (double) tempVolume + oddLotBuy );
	                			sum = tempVolume;
							} else if (action.equals(ActionType.BE.toString())) {
								cost -= financeBalance;
								sum -= sellVolume*1000;
	                			tempVolume = sum;
                			} else if (action.equals(ActionType.BF.toString())) {
								cost += withdrawalBalance;
							}
		                }

	        			PositionInfoBean info = new PositionInfoBean();
		                info.setSymbol(""+tableType);
		                info.setName(symbol);
		                info.setMarket(stockType);
		                info.setValue(tempAverage);
		                info.setLimit((int)cost);
		                info.setCount(sum);
		                info.setRank(rate);
		                info.setSequence(allot);
			
				        if (sum > 0) {
		        			computedList.add(info);
				        }
	        			cursor.close();
		        	}
		        	else if(stockType.equals(TradeSource.SHORT_SALE.toString())) {

                        String queryCommand = "SELECT * FROM " + tableName + " WHERE symbol = ? AND transaction_sort = ?";
		                cursor = database.rawQuery(queryCommand, new String[]{symbol, stockType});

		                int  tempVolume = 0;
		                int  sum        = 0;
		                double tempAverage = 0;
		                double cost = 0;
		                int rate = 0;
		                while (cursor.moveToNext()) {
		                	int withdrawalBalance  = cursor.getInt( cursor.getColumnIndex( "withdrawal_amount" ) );
		                	int depositBalance     = cursor.getInt( cursor.getColumnIndex( "deposit_amount" ) );
		                	
		                	int buyVolume  = cursor.getInt( cursor.getColumnIndex( "volume_bye" ) );
		                	int sellVolume = cursor.getInt( cursor.getColumnIndex( "volume_sell" ) );
		                	int oddLotBuy  = cursor.getInt( cursor.getColumnIndex( "odd_lot_buy" ) );
		                	int oddLotSell = cursor.getInt( cursor.getColumnIndex( "odd_lot_sell" ) );

		                	double  price = cursor.getDouble( cursor.getColumnIndex( "transaction_price" ) );
		                	
		                	String action = cursor.getString( cursor.getColumnIndex( "transaction_type" ) );
		                	double financeBalance = cursor.getDouble( cursor.getColumnIndex( "ex_cost" ) );
	                		
	                		double holdingsShare = cursor.getDouble( cursor.getColumnIndex( "cash_dividend" ) );
	                		
	                		int financeVolume = cursor.getInt( cursor.getColumnIndex( "finance_volume" ) );
	                		double supplementaryBalance = cursor.getDouble( cursor.getColumnIndex( "supplementary_payment" ) );
	                		
	                		if ( !action.equals(ActionType.CC.toString()) ) {
	            				rate = rate + financeVolume;
							}

	                		if ( action.equals(ActionType.CB.toString()) || action.equals(ActionType.CA.toString())) {
	                			cost += (withdrawalBalance - depositBalance);
		                		tempVolume = tempVolume + (buyVolume * 1000) - (sellVolume * 1000);
		                		tempAverage = (tempAverage * sum + ((buyVolume * price * 1000) - (sellVolume * price * 1000))) / tempVolume;
		                		sum = tempVolume;
							}
	                		else if (action.equals(ActionType.CC.toString())) {
		                		cost = cost - financeVolume + financeBalance;
		                		tempVolume -= sellVolume*1000;
		                		tempAverage = (tempAverage * sum - (sellVolume * supplementaryBalance * 1000.0)) / tempVolume;
		                		sum = tempVolume;
							}
	                		else if(action.equals(ActionType.CD.toString())) {
								cost += withdrawalBalance;
							}
	        			}

	        			PositionInfoBean info = new PositionInfoBean();
		                info.setSymbol(""+tableType);
		                info.setName(symbol);
		                info.setMarket(stockType);
		                info.setValue(tempAverage);
		                info.setLimit((int)cost);
		                info.setRank(rate);
		                info.setCount(sum);
	
				        if (sum > 0) {
		        			computedList.add(info);
				        }
	        			cursor.close();
		        	}
	        	}
			}        
		}
        return computedList;
    }

    // distinct (sort, symbol) pairs of one table, by table index 0..5
    public List getSymbolsByTable(int tableCount) {
    	
    	final String[] allTableName = {
				"stockmanage_transaction_a",
				"stockmanage_transaction_b",
				"stockmanage_transaction_c",
				"stockmanage_transaction_d",
				"stockmanage_transaction_e",
				"stockmanage_transaction_f"
        };
    	
        List distinctList = new ArrayList();
        String queryCommand = "";
        
	    // The inner query orders by timestamp descending and the outer one groups by
	    // transaction_sort and symbol, giving one row per distinct pair; SQLite takes a grouped
	    // row's other columns from one row of its group, and the result is ordered by that row's
	    // timestamp.
	    queryCommand = "SELECT * FROM ("+
		  		"SELECT * FROM " + allTableName[tableCount] + " ORDER BY timestamp DESC) "+
		  		"WHERE symbol != ''  GROUP BY transaction_sort,symbol  ORDER BY timestamp  ";

	     // Uses the database field as is and does not open it; tableCount must be 0 to 5, or the
	     // array index throws.
	     Cursor queryCursor = database.rawQuery(queryCommand, new String[]{});
	        while (queryCursor.moveToNext()) {
	        	String symbol = queryCursor.getString( queryCursor.getColumnIndex( "symbol" ) );
	        	String sort = queryCursor.getString( queryCursor.getColumnIndex( "transaction_sort" ) );
	        	
	        	// Only market, holding the sort, and name, holding the symbol, are filled; the
	        	// position methods read back exactly these two.
	        	PositionInfoBean position = new PositionInfoBean();
	            position.setMarket(sort);
	            position.setName(symbol);
	            distinctList.add(position);
	        }
	        queryCursor.close();
        return distinctList;
    }
    
    // distinct (sort, symbol) pairs of the current table
    public List getDistinctHoldings() {
    	
    	// Called for its side effect of setting tableName; the returned name is not used.
    	resolveTableName();
    	
        List distinctList = new ArrayList();
        String queryCommand = "";
        
	    queryCommand = "SELECT * FROM ("+
		  		"SELECT * FROM " + tableName + " ORDER BY timestamp DESC) "+
		  		"WHERE symbol != ''  GROUP BY transaction_sort,symbol  ORDER BY timestamp  ";

	     // Same grouping query as getSymbolsByTable on the current table, also relying on an
	     // already open database field.
	     Cursor queryCursor = database.rawQuery(queryCommand, new String[]{});
	        while (queryCursor.moveToNext()) {
	        	String symbol = queryCursor.getString( queryCursor.getColumnIndex( "symbol" ) );
	        	String sort = queryCursor.getString( queryCursor.getColumnIndex( "transaction_sort" ) );
	        	
	        	PositionInfoBean position = new PositionInfoBean();
	            position.setMarket(sort);
	            position.setName(symbol);
	            distinctList.add(position);
	        }
	        queryCursor.close();
        return distinctList;
    }
    
    public ArrayList getSymbols() {
        String queryCommand = "";
        ArrayList securitysList = new ArrayList();
        
        database = dbHelper.getReadableDatabase();
        
		switch (tableType) {
		case 0:
			tableName = "stockmanage_transaction_a";
			break;
		case 1:
			tableName = "stockmanage_transaction_b";
			break;
		case 2:
			tableName = "stockmanage_transaction_c";
			break;
		case 3:
			tableName = "stockmanage_transaction_d";
			break;
		case 4:
			tableName = "stockmanage_transaction_e";
			break;
		case 5:
			tableName = "stockmanage_transaction_f";
			break;
		case 999:
			tableName = "stockmanage_transaction_all";
			break;
		}
        
        // For 999 the distinct symbols of the six tables are merged in the order each first
        // appears, with contains skipping repeats at the cost of one list scan per symbol.
        if (tableType==999) {
    		final String[] allTableName = {
    				"stockmanage_transaction_a",
    				"stockmanage_transaction_b",
    				"stockmanage_transaction_c",
    				"stockmanage_transaction_d",
    				"stockmanage_transaction_e",
    				"stockmanage_transaction_f"
    		};
			
			for( int i=0 ; i<=5 ; i++){
				queryCommand = "SELECT DISTINCT symbol FROM " + allTableName[i] + " WHERE symbol != ? ";
		        Cursor cursor = database.rawQuery(queryCommand, new String[]{""});
		
		        while (cursor.moveToNext()) {
		        	String symbol = cursor.getString( cursor.getColumnIndex( "symbol" ) );
		        	if (!securitysList.contains(symbol)) {
		        		securitysList.add(symbol);
					}
		        }
		        cursor.close();			
			}
		} else {
        
	        // A single table needs no duplicate check, since SELECT DISTINCT already returns each
	        // symbol once.
	        queryCommand = "SELECT DISTINCT symbol FROM " + tableName + " WHERE symbol != ? ";

	     Cursor cursor = database.rawQuery(queryCommand, new String[]{""});
	        while (cursor.moveToNext()) {
	            securitysList.add( cursor.getString( cursor.getColumnIndex( "symbol" ) ) );
	        }
	        cursor.close();
		}
        return securitysList;
    }
    
	/**
	 * Sets tableName from tableType, including the _all name for 999, and returns it; any other
	 * value leaves tableName as it was.
	 */
	private String resolveTableName() {
		
		switch (tableType) {
			case 0:
				tableName = "stockmanage_transaction_a";
				break;
			case 1:
				tableName = "stockmanage_transaction_b";
				break;
			case 2:
				tableName = "stockmanage_transaction_c";
				break;
			case 3:
				tableName = "stockmanage_transaction_d";
				break;
			case 4:
				tableName = "stockmanage_transaction_e";
				break;
			case 5:
				tableName = "stockmanage_transaction_f";
				break;
			case 999:
				tableName = "stockmanage_transaction_all";
				break;
		}
		
		return tableName;
	}

	/**
	 * Opens the writable database into the field and starts a transaction, giving
	 * insertTransaction and its variants an open handle; endDbTransaction on the same instance
	 * commits it.
	 */
	public void beginDbTransaction() {
		database = dbHelper.getWritableDatabase();
		database.beginTransaction();
	}
	
	/**
	 * Requires the field to still hold the database that beginDbTransaction opened; it marks that
	 * transaction successful, ends it and sets the field to null.
	 */
	public void endDbTransaction() {
		try {
			database.setTransactionSuccessful();
			database.endTransaction();
			// release the instance; it is reopened on the next call
			database = null;
		} catch (SQLiteDatabaseLockedException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
}
