/*
 * Keeps per-warrant volatility history in a local table and serves it to a HistoryListener.
 * requestHistory checks the newest stored date and either hands the stored rows straight to the
 * listener or builds historyUrl and starts a HistoryDownloader thread. That thread calls
 * parseRecords for each chunk, which inserts the records into WHDATA and then passes the listener
 * a fresh loadHistory read. Warrants are matched on PortfolioEntry.getVolume, stored as
 * SECURITY_NUM. The DAO, historyUrl, currentWarrant and loading are static, so all instances and
 * the download thread share the values of the latest request.
 */
package com.quadetec.android.quadetec.data.warrant;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class WarrantHistoryLoader {
	
	List cachedHistory = new ArrayList();
	List pendingHistory = new ArrayList();
	/**
	 * Shared by all instances; created by the first constructor call.
	 */
	static WarrantHistoryDao db;
	/**
	 * Written by requestHistory and read by HistoryDownloader on its thread, so it must be set
	 * before the thread starts.
	 */
	static String historyUrl;
    /**
     * Seven settings with indices 0 to 6, all enabled at class load.
     */
    public static ColumnSetting columns[] = {
        new ColumnSetting(0, true), new ColumnSetting(1, true), new ColumnSetting(2, true), new ColumnSetting(3, true), new ColumnSetting(4, true), new ColumnSetting(5, true), new ColumnSetting(6, true)
    };
    /**
     * Set true by each requestHistory call.
     */
    public static boolean loading = false;
    /**
     * Warrant whose records parseRecords inserts and reloads; requestHistory sets it before any
     * download starts.
     */
    public static PortfolioEntry currentWarrant = null;
	HistoryListener listener;
    
    /**
     * Latest stored date for this warrant's security number, or -1 when none is stored. The cursor
     * is closed before returning.
     */
    public int getLatestDate(PortfolioEntry warrant){
    	int latest = -1;
    	// Every row the cursor returns is checked; a row counts when column 1 equals the warrant's
    	// getVolume value, and column 2 holds the packed date.
    	Cursor cursor = db.queryHistory();
    	if(cursor.getCount() == 0){
    		cursor.close();
    		return latest;
    	}
    	cursor.moveToFirst();
    	while(!cursor.isAfterLast()){
    		if(cursor.getInt(1) == warrant.getVolume().intValue()){
    			// The 0xFFFF mask reads the date as an unsigned 16-bit value. A packed date above
    			// 32767 is stored as a negative short, so -32735 compares as 32801 and later dates
    			// still rank higher.
    			if(latest < (cursor.getInt(2) & 0xFFFF)){
    			  latest = cursor.getInt(2) & 0xFFFF;	
    			}
    		}
    		
    		cursor.moveToNext();
    	}
    	cursor.close();
    	return latest;
    }
    
    
    
    /**
     * Builds a new list of records whose column 1 matches the entry's getVolume value, in cursor
     * order. Columns 2 to 10 fill the date, the four HV values, IV, SIV, BIV and OUTVOL. An empty
     * cursor yields an empty list.
     */
    public List loadHistory(PortfolioEntry entry){
    	int count = 0;
    	Cursor cursor = db.queryHistory();
    	List history = new ArrayList();
    	history.clear();
     	
    	cursor.moveToFirst();
    	while(!cursor.isAfterLast()){
    		if(cursor.getInt(1) == entry.getVolume().intValue()){
    	    	WarrantHistoryRecord record = new WarrantHistoryRecord(this);
    	    	// getShort keeps the signed form, so getDate returns the date as stored;
    	    	// getLatestDate masks it instead.
    	    	record.setDate(cursor.getShort(2));
    	    	record.setHv30(cursor.getFloat(3));
    	    	record.setHv60(cursor.getFloat(4));
    	    	record.setHv90(cursor.getFloat(5));
    	    	record.setHv120(cursor.getFloat(6));
    	    	record.setIv(cursor.getFloat(7));
    	    	record.setSiv(cursor.getFloat(8));
    	    	record.setBiv(cursor.getFloat(9));
    	    	record.setOutVol(cursor.getFloat(10));
    	    	history.add(record);
    	    	count++;
    	    	// Logs each matched row with a running count under the tag Warranthistory.
    	    	Log.d("Warranthistory", count+":"+Formatter.formatDate(record.getDate()) + ":  "+record.getHv30()+":  "+record.getHv60()+":  "+record.getHv90()+":  "+record.getHv120()+":  "+record.getIv()+":  "+record.getSiv()+":  "+record.getBiv());
    	    	 
    		}
    		
    		cursor.moveToNext();
    	}
    	cursor.close();
    	return history;
    }
        

	/**
	 * Holds one listener; a later call replaces the earlier one.
	 */
	public void setListener(HistoryListener listener){
		this.listener = listener;
	}
	
	/**
	 * Does nothing when no listener is set. When called through parseRecords, it runs on the
	 * HistoryDownloader thread, not on the thread that called requestHistory.
	 */
	private void notifyListener(List history){
		if(listener != null){
		  listener.onHistoryLoaded(history);
		}
	}
	
	
	/**
	 * Only the first instance's context builds the static DAO; later contexts do not replace it.
	 */
	public WarrantHistoryLoader(Context context){
		
		if(db == null)
		   db = new WarrantHistoryDao(context);
	}
	
    /**
     * With no stored history it asks for 260 records of type 1. If the day after the latest stored
     * date is today or later, the cache is served without a request; otherwise only the missing range from
     * that day up to today is requested as type 0.
     */
    public void requestHistory(PortfolioEntry warrant)
    {
        loading = true;
        // Base URL from Client plus the fixed message and command query; each case below appends
        // its own parameters.
        historyUrl = (new StringBuilder(String.valueOf(Client.getServerUrl()))).append("warrant" + "?message=10&command=40").toString();
        currentWarrant = warrant;
        int latestDate = getLatestDate(warrant);
        if(latestDate == -1){
        	// security_num carries the warrant's getVolume value, the same key used as
        	// SECURITY_NUM in the table.
        	historyUrl += (new StringBuilder("&security_num=")).append(warrant.getVolume()).toString();
            historyUrl += (new StringBuilder("&type=")).append(1).toString();
            historyUrl += (new StringBuilder("&count=")).append(260).toString();
        }
        else{
        	Calendar now = Calendar.getInstance();
        	// Packs today's date, adding 1 because Calendar.MONTH counts from 0.
        	int today = DataUtils.packDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        	int nextDate = addDays(latestDate, 1);
        	// For example, if the latest stored day is 10, nextDate is day 11. On day 11 the
        	// stored rows are served; on day 12, days 11 to 12 are requested.
        	if(today <= nextDate){
        		// The listener is called on the caller's thread before requestHistory returns.
        		notifyListener(loadHistory(currentWarrant));
        		return;
        	}
        	else{
        		historyUrl += (new StringBuilder("&security_num=")).append(warrant.getVolume()).toString();
                historyUrl += (new StringBuilder("&type=")).append(0).toString();
                historyUrl += (new StringBuilder("&start_date=")).append(formatDate(nextDate)).toString();
                historyUrl += (new StringBuilder("&end_date=")).append(formatDate(today)).toString();
        	}
            
        }
        
        (new Thread(new HistoryDownloader(this))).start();
        return;
    }

    /**
     * Unpacks through DataUtils.unpackDate and prints yyyy-MM-dd with a 1-based month, the form
     * used for start_date and end_date.
     */
    public static String formatDate(int date) {
    	Calendar calendar = DataUtils.unpackDate(date);
    	return String.format("%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
    			calendar.get(Calendar.DAY_OF_MONTH));
    }
    
    // packed date: years since 1960 in bits 9+, month in bits 5-8, day in bits 0-4
    public static int addToDate(int date, int field, int amount) {
        // Builds a GregorianCalendar with a 0-based month, so calendar.add carries day overflow
        // into the month and year.
        GregorianCalendar calendar = new GregorianCalendar((date >> 9) + 1960, ((date >> 5) & 15) - 1, date & 31);
        calendar.add(field, amount);
        // Subtraction binds tighter than the shift, so the year part is (year - 1960) << 9. For
        // example, day 31 of month 1 plus one day repacks as day 1 of month 2 with the same year
        // bits.
        return 
            (calendar.get(Calendar.YEAR) - 1960 << 9) 
            | (calendar.get(Calendar.MONTH) + 1 << 5)
            | calendar.get(Calendar.DAY_OF_MONTH);
    }
    
    /**
     * Adds calendar days through addToDate; a negative count moves the date back.
     */
    public static int addDays(int date, int numberOfDays) {
        return addToDate(date, Calendar.DAY_OF_MONTH, numberOfDays);
    }
    
    /**
     * Decodes one downloaded chunk. After an 80-bit skip, it reads a 16-bit record count, then for
     * each record a 16-bit date and eight variable-length floats in column order. Each record is
     * inserted for currentWarrant, and the listener then receives the full reloaded history for
     * that warrant.
     */
    public void parseRecords(byte record[])
    {
        DecimalReader reader = new DecimalReader(record, 80); //ignore the first 10 bytes
        int count = reader.readBits(16);
        for(int i = 0; i < count; i++){

            // The short cast turns packed values above 32767 negative, the same signed form that
            // loadHistory reads back.
            short date = (short)reader.readBits(16);
            float hv30 = reader.readFloatVariant();
            float hv60 = reader.readFloatVariant();
            float hv90 = reader.readFloatVariant();
            float hv120 = reader.readFloatVariant();
            float iv = reader.readFloatVariant();
            float siv = reader.readFloatVariant();
            float biv = reader.readFloatVariant();
            float outvol = reader.readFloatVariant();
            insertRecord(currentWarrant, date, hv30, hv60, hv90, hv120, iv, siv, biv, outvol);
        }
        // Runs once per chunk, so one download can notify the listener several times.
        notifyListener(loadHistory(currentWarrant));
    }
    
    /**
     * Writes one WHDATA row keyed by the warrant's getVolume value as SECURITY_NUM; this method
     * does no duplicate check of its own.
     */
    public static void insertRecord(PortfolioEntry warrant, short date, float hv30, float hv60, float hv90, float hv120, float iv, float siv, float biv, float outvol){
        ContentValues values = new ContentValues();
        values.put("SECURITY_NUM", warrant.getVolume());
        values.put("date", date);
        values.put("HV30", hv30);
        values.put("HV60", hv60);
        values.put("HV90", hv90);
        values.put("HV120", hv120);
        values.put("IV", iv);
        values.put("SIV", siv);
        values.put("BIV", biv);
        values.put("OUTVOL", outvol);
        db.insertRow("WHDATA", values);
    }

}
