/*
 * Keeps open-interest series per period in tables named interest_ plus the period code. It takes
 * no part in the request and reply path: it registers no handler, loadRecords and write do
 * nothing, and getStartIndex makes UpdateListener skip. storeFrames writes rows, and refreshPeriod
 * loads one period into items and appends the live quote.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class InterestLoader extends ListLoader
{
	/**
	 * Together with source, names the period whose rows items holds.
	 */
	private Period period;

	public List getItems()
	{
		return items;
	}

	InterestLoader()
	{
	}

	DataTable getTableType()
	{
		return DataTable.FUTURE_INTEREST;
	}

	String getTableName()
	{
		return null;
	}

	int getCode()
	{
		return 0;
	}

	int getItemBits()
	{
		return 0;
	}

	int getVersion()
	{
		return -1;
	}

	boolean isCacheable()
	{
		return true;
	}

    boolean isPrefetch()
    {
		return true;
	}

    BaseLoader loadRecords(DecimalReader ahoy, TradeDatabaseQuery powerfullOfAnticipation, PortfolioEntry burstingWithDreams)
    {
		return null;
	}

    boolean write(BitWriter destination, PortfolioEntry origin, int startIndex)
    {
		return false;
	}

	boolean isPersistent()
	{
		return false;
	}

	int getStartIndex(PortfolioEntry portfoliorEntry)
	{
		return 2147483647;
	}

	/**
	 * Lists the three period tables, since getTableName returns null.
	 */
	Collection getCacheKeys()
	{
		return Arrays.asList(new String[] {
			tableNameOf(Period.DAILY), tableNameOf(Period.WEEKLY), tableNameOf(Period.MONTHLY)
		});
	}

	private String tableNameOf(Period period)
	{
		return (new StringBuilder()).append("interest_").append(period.getCode()).toString();
	}

	void refreshPeriod(DatabaseManager source, Period period)
	{
		// Reloads only when source or period changed; a null cursor returns early without
		// appending the live quote.
		if(this.source != source || this.period != period)
        {
			TradeDatabaseQuery helper = new TradeDatabaseQuery(DatabaseManager.context, source, isCacheable());
			Cursor c = helper.queryRecords(tableNameOf(period));
            if(c == null)
            {
                helper.close();
                return;
            }
			load(c);
			c.close();
			helper.close();
			this.source = source;
			this.period = period;
		}
        // Append the current quote when it is newer than the stored records
        StockRecord quote = source.entry.quoteHolder;
		float openInterest = quote.getOpenInterest();
		int tickDate = quote.getDateValue();
        // After one append, getLastIndex equals tickDate, so repeat calls add nothing until the
        // date moves on; refreshPeriod does not write the appended record to the table.
        if(tickDate > getLastIndex())
        {
			PriceRecord current = new PriceRecord();
			current.code = (short)tickDate;
			current.value = openInterest;
			items.add(current);
		}
	}

	void storeFrames(DatabaseManager source, Period period, short codes[], float values[])
	{
		final int N = codes.length;
        // Empty input returns before opening the database; values must be at least as long as
        // codes.
        if(N == 0)
            return;
		TradeDatabaseQuery helper = new TradeDatabaseQuery(DatabaseManager.context, source, isCacheable());
		DatabaseUtils.InsertHelper ih = helper.getInsertHelper(tableNameOf(period));
        for(int i = 0; i < N; i++)
        {
			// Replace mode lets a repeated code overwrite its row instead of adding one.
			ih.prepareForReplace();
			ih.bind(1, codes[i]);
			ih.bind(2, floatToBytes(values[i]));
			ih.execute();
		}

		helper.finishInsert(ih);
        trimTable(helper, tableNameOf(period), period.getLimit());
        helper.close();
        // Marks the in-memory copy stale so the next refreshPeriod reloads it.
        if(this.source == source && this.period == period)
			this.source = null;
	}

    RecordBase readRecord(DecimalReader reader)
    {
		PriceRecord result = new PriceRecord();
        // Reads the four bytes that floatToBytes wrote back into the same float bits.
        result.value = Float.intBitsToFloat(reader.readBits(32));
        return result;
	}

	private static byte[] floatToBytes(float value)
	{
		byte bytes[] = new byte[4];
        BitOps.writeBits(bytes, 0, 32, Float.floatToIntBits(value));
        return bytes;
	}
}
