/*
 * Decodes a historical-bar response and writes the bars into an entry's SQLite cache. handle finds
 * the portfolio entry, reads the period code and the bar count, and hands the bit reader to the
 * decoder for that period. Each decoder locks the store and writes its rows between beginWrite and
 * endWrite. After that the period is marked dirty, and on step 0 old rows are trimmed and the
 * handlers and the listener are notified.
 */
package com.quadetec.android.quadetec.data.cache;

import android.database.Cursor;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

/**
 * Receives historical quote responses from the server.
 */
class QuotePacketHandler implements ResponseHandler
{
	@Override
	public void handle(FrameInfo info)
	{
		// Bit positions count from the first payload byte, so firstIndex is multiplied by 8.
		DecimalReader reader = new DecimalReader(info.payload, info.firstIndex * Byte.SIZE);
		PortfolioEntry entry;
        if (Quadetec.isTradingEdition())
        {
        	// The trading edition sends the entry id as the first 32 payload bits. Other editions
        	// take the id from the frame flags and use no payload bits, so the later fields start
        	// 32 bits earlier.
        	int id = reader.readBits(32);
        	entry = DataCache.findById(id);
        }
        else
        {
        	int flags = info.flags;
        	entry = DataCache.findById(flags);
        }
		if (entry != null)
		{
			Period dataType = Period.fromCode((char)reader.readBits(Byte.SIZE));
			DataCache chartHolder = entry.chartHolder;
			int count = reader.readBits(Short.SIZE);
			// An empty response stores nothing. Handlers are told only if the period was already
			// ready, while the listener is always told.
			if (count == 0)
			{
                if (chartHolder.isPeriodReady(dataType))
				{
					DataCache.notifyHandlers(entry);
				}
				DataCache.notifyListener(entry);
			}
			else
			{
				switch (dataType)
				{
				case DAILY:
				case WEEKLY:
				case MONTHLY:
	        		readBars(reader, count, dataType, entry);
					break;
				case MINUTE_1:
	        		readOneMinBars(reader, count, chartHolder.store);
	        		break;
				case MINUTE_5:
	        		readFiveMinBars(reader, count, chartHolder.store);
					break;
				// MINUTE_15, MINUTE_30 and MINUTE_60 return here without marking the period dirty
				// or notifying anyone.
				default:
					return;
				}
                chartHolder.markPeriodDirty(dataType);
				// Only step 0 trims and notifies; any other step only stores rows and marks the
				// period dirty.
				if (info.step == 0)
				{
					trimOldRows(chartHolder.store, dataType);
                    DataCache.notifyHandlers(entry);
					DataCache.notifyListener(entry);
				}
			}
		}
	}

	private void readBars(DecimalReader reader, int count, Period dataType, PortfolioEntry entry)
	{
		DbStore store = entry.chartHolder.store;
		PriceBar bar = new PriceBar();
		// Future products carry one extra compact value per bar. It is collected with the bar's
		// date and passed to updateInterest after the store lock is released.
		boolean hasPromo = CommodityData.securitiesStore.get(entry.getKey()).getType() == ProductType.Future;
        short[] dates = null;
		if (hasPromo)
		{
			dates = new short[count];
		}
        float[] promo = null;
        if (hasPromo)
		{
			promo = new float[count];
        }
		synchronized (store)
        {
			store.beginWrite(dataType.tableName);
	        for (int i = 0; i < count; ++i)
	        {
				// Each row is a 16-bit date, then open as a delta from 0, then high, low and close
				// as deltas from open, then a compact volume.
				bar.date = (short)reader.readBits(Short.SIZE);
				bar.open = reader.readFloatDelta(0);
				bar.high = reader.readFloatDelta(bar.open);
				bar.low = reader.readFloatDelta(bar.open);
				bar.close = reader.readFloatDelta(bar.open);
				bar.volume = reader.readFloatCompact();
				if (hasPromo)
				{
					dates[i] = bar.date;
					promo[i] = reader.readFloatCompact();
				}
    	        // A row with date 0 is still read in full so the bit position stays right, but it
    	        // is not inserted; its promo value is kept.
    	        if (bar.date != 0)
    	        {
    				store.insertBar(bar);
    	        }
	        }
            store.endWrite();
		}
		if (hasPromo)
		{
        	entry.detailsHolder.updateInterest(dataType, dates, promo);
		}
	}

    private void readFiveMinBars(DecimalReader reader, int count, DbStore store)
	{
		IntervalBar bar = new IntervalBar();
		synchronized (store)
		{
			store.beginWrite("five_min");
			for (int i = 0; i < count; ++i)
	        {
				// A set flag bit means a new date follows.
				if (reader.readBits(1) == 1)
				{
					bar.date = (short)reader.readBits(Short.SIZE);
				}
				// The 12-bit index runs from 0 to 4095. When the flag bit is clear, the previous
				// row's date is reused.
				bar.index = (short)reader.readBits(12);
				bar.open = reader.readFloatDelta(0);
				bar.high = reader.readFloatDelta(bar.open);
				bar.low = reader.readFloatDelta(bar.open);
				bar.close = reader.readFloatDelta(bar.open);
				bar.volume = reader.readFloatCompact();
	            store.insertBar(bar);
	        }
			store.endWrite();
		}
	}
    
    private void readOneMinBars(DecimalReader reader, int count, DbStore store)
    {
    	MinuteBar bar = new MinuteBar();
		synchronized (store)
		{
			store.beginWrite("one_min");
			for (int i = 0; i < count; ++i)
	        {
				if (reader.readBits(1) == 1)
				{
					bar.date = (short)reader.readBits(Short.SIZE);
				}
				bar.index = (short)reader.readBits(12);
				bar.open = reader.readFloatDelta(0);
				bar.high = reader.readFloatDelta(bar.open);
				bar.low = reader.readFloatDelta(bar.open);
				bar.close = reader.readFloatDelta(bar.open);
				bar.volume = reader.readFloatCompact();
	            store.insertBar(bar);
	        }
			store.endWrite();
		}
    }

	/**
	 * Same trimming as QuoteUpdater but bounded by the period limit; MINUTE_1 and MINUTE_5 keep 10
	 * rows, cut by date and time since a day holds many of them.
	 */
	private void trimOldRows(DbStore store, Period dataType)
	{
		String tableName = dataType.tableName;
    	int limit = dataType.limit;
    	Cursor cursor = store.queryAll(tableName);
    	int rowCount = cursor.getCount();
    	int date = 0;
    	int time = 0;
		if (rowCount > limit)
		{
			// Example: with 14 rows and a limit of 10, position 3 is read. That row and every
			// earlier one by date (and by time for intraday tables) are deleted, which leaves 10
			// rows if queryAll returns them in ascending key order.
			cursor.moveToPosition(rowCount - limit - 1);
			date = cursor.getInt(0);
			if (dataType.isIntraday())
				time = cursor.getInt(1);
		}
        cursor.close();
        if (rowCount > limit)
		{
			if (dataType.isIntraday())
				store.deleteWhere(tableName, "date<? OR (date=? AND time<=?)", String.valueOf(date), String.valueOf(date), String.valueOf(time));
			else
				store.deleteWhere(tableName, "date<=" + date);
		}
	}
}
