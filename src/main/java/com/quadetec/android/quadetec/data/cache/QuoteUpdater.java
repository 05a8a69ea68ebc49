/*
 * Writes one pushed bar for a portfolio entry into the cache and keeps each period table under a
 * row cap. updateLatestBar decodes the bar as scaled floats rather than deltas and inserts it. It
 * then forwards a future's extra value to updateInterest, trims the table and flushes, all while
 * holding the store's lock. The cap depends on the app edition and the period, not on the period's
 * own limit.
 */
package com.quadetec.android.quadetec.data.cache;

import android.database.Cursor;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

public class QuoteUpdater
{
    public static void updateLatestBar(FrameInfo info, PortfolioEntry entry, char dataTypeFlag)
	{
		DbStore store = entry.chartHolder.store;
		PriceBar bar = new PriceBar();
	    // Entries missing from securitiesStore are skipped without reading the frame.
	    if (CommodityData.securitiesStore.contains(entry.getKey()))
        {
        	boolean hasPromo = CommodityData.securitiesStore.get(entry.getKey()).getType() == ProductType.Future;
            short[] dates = null;
            float[] promo = null;
        	DecimalReader reader = new DecimalReader(info.payload, info.firstIndex * Byte.SIZE);
    		if (hasPromo)
    		{
    			dates = new short[1];
    			promo = new float[1];
    		}
        	Period period = Period.fromCode(dataTypeFlag);
    		synchronized (store)
            {
				store.beginWrite(period.tableName);
				bar.date = (short)reader.readBits(Short.SIZE);
				bar.open = reader.readFloatScaled();
				bar.high = reader.readFloatScaled();
				bar.low = reader.readFloatScaled();
				bar.close = reader.readFloatScaled();
				bar.volume = reader.readFloatScaled();
				if (hasPromo)
				{
					dates[0] = bar.date;
					promo[0] = reader.readFloatScaled();
				}
    	        // A row with date 0 is still read but not inserted.
    	        if (bar.date != 0)
    	        {
    				store.insertBar(bar);
    	        }
                store.endWrite();
                if (hasPromo)
                {
                	entry.detailsHolder.updateInterest(period, dates, promo);
                }
                // Trimming and flushing run inside the lock, so other code that locks the store
                // sees the table only after the insert, trim and flush are all done.
                trimRows(store, period);
                store.flush();
            }
        }
	}
	
	private static void trimRows(DbStore store, Period dataType)
	{
		String tableName = dataType.tableName;
    	int limit = dataType.limit;
    	int capacity;
        // Any period other than DAILY or WEEKLY, MONTHLY included, takes the third capacity in
        // each edition.
        if (Quadetec.isQ98S() || Quadetec.isFsEdition()) {
            if (dataType == Period.DAILY)
                capacity = DataCache.minuteCapacity;
            else if (dataType == Period.WEEKLY)
                capacity = DataCache.minuteCapacityMid;
            else
                capacity = DataCache.minuteCapacitySmall;
        } else {
            if (dataType == Period.DAILY)
                capacity = DataCache.dailyCapacity;
            else if (dataType == Period.WEEKLY)
                capacity = DataCache.weeklyCapacity;
            else
                capacity = DataCache.monthlyCapacity;
        }
		Cursor cursor = store.queryAll(tableName);
    	int rowCount = cursor.getCount();
    	int date = 0;
		if (rowCount > capacity)
		{
			// Example: with a capacity of 100 and 103 rows, position 2 is read and every row with
			// a date up to that row's date is removed. This leaves 100 rows if rows come back in
			// ascending date order.
			cursor.moveToPosition(rowCount - capacity - 1);
			date = cursor.getInt(0);
		}
        cursor.close();
        if (rowCount > capacity)
		{
			store.deleteWhere(tableName, "date<=" + date);
		}
	}
}
