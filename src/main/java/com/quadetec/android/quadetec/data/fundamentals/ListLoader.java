/*
 * Loader base whose in-memory data is a list of records, each a 16-bit code plus a blob decoded by
 * the subclass. load rebuilds the list from cursor rows. The loadRecords variants decode a reply
 * into replace inserts, after which trimTable keeps only the newest getItemBits rows. writeHeader
 * builds the date range used in request packets.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDiskIOException;

import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

import java.util.ArrayList;
import java.util.List;

abstract class ListLoader<T> extends BaseLoader
{

	ListLoader()
    {
		items = new ArrayList();
	}

	int getLastIndex()
	{
		// Relies on items following cursor order, so the last item holds the newest code; an empty
		// list gives 0.
		return items.isEmpty() ? 0 : ((RecordBase)items.get(items.size() - 1)).getCode();
	}

	void load(Cursor source)
    {
		items.clear();
        for(source.moveToFirst(); !source.isAfterLast(); source.moveToNext())
        {
			short code = source.getShort(0);
			RecordBase result = readRecord(new DecimalReader(source.getBlob(1)));
			result.code = code;
			items.add(result);
		}

	}

    abstract RecordBase readRecord(DecimalReader decimalreader);

    abstract int getItemBits();

    /**
     * A count of zero returns null, which FrameResponseHandler takes as nothing stored.
     */
    BaseLoader loadRecordsWithEvents(DecimalReader data, TradeDatabaseQuery helper, int countBits, EventListener padder)
    {
		BaseLoader result;
		final int CODE_BITS = 16;
		int count = data.readBits(countBits);
        if(count == 0)
        {
			result = null;
		} else
        {
			result = this;
			DatabaseUtils.InsertHelper ih = helper.getInsertHelper(getTableName());
            for(int i = 0; i < count; i++)
            {
				ih.prepareForReplace();
				ih.bind(1, data.readBits(CODE_BITS));
				ih.bind(2, data.readNested(padder));
				ih.execute();
			}
			helper.finishInsert(ih);
			trimTable(helper, getTableName(), getItemBits());
		}
		return result;
	}

    BaseLoader loadRecordsDefault(DecimalReader data, TradeDatabaseQuery helper, EventListener padder)
    {
		final int COUNT_BITS = 8;
        return loadRecordsWithEvents(data, helper, COUNT_BITS, padder);
	}

	BaseLoader loadBitRecords(DecimalReader reader,
			TradeDatabaseQuery helper, int countBits, EventListener padder) {
		final int CODE_BITS = 16;
		int count = reader.readBits(countBits);
		BaseLoader result;
		if (count == 0) {
			result = null;
		} else {
			result = this;
			DatabaseUtils.InsertHelper ih = helper
					.getInsertHelper(getTableName());
			for (int i = 0; i < count; i++) {
				ih.prepareForReplace();
				// Each record carries its byte size so trailing data can be skipped
				recordSize = reader.readBits(8);
				// Recorded before the code so PaddingSkipper can measure the whole record against
				// recordSize, which counts bytes.
				startBit = reader.position;
				int indx = reader.readBits(CODE_BITS);
				// One byte between the code and the nested data is read and discarded.
				reader.readBits(8);
				ih.bind(1, indx);
				ih.bind(2, reader.readNested(padder));
				ih.execute();
			}

			helper.finishInsert(ih);
			trimTable(helper, getTableName(), getItemBits());
		}
		return result;
	}

	BaseLoader loadBitRecordsDefault(DecimalReader reader,
			TradeDatabaseQuery helper, EventListener padder) {
		return loadBitRecords(reader, helper, 16, padder);
	}

    static void trimTable(TradeDatabaseQuery helper, String table, int limit)
    {
		short lastCode;
		Cursor cursor;
		int oldCount;
        lastCode = 0;
		// e.g. with 300 rows and a limit of 260, the row at position 39 gives lastCode, and
		// deleting date<=lastCode keeps the newest 260 if codes are distinct and ascending.
		cursor = helper.queryDates(table);
		if(cursor == null)
			return;
		oldCount = 0;
		try
		{
			oldCount = cursor.getCount();
			if(oldCount > limit)
			{
				cursor.moveToPosition((oldCount - limit) - 1);
				lastCode = cursor.getShort(0);
			}
			cursor.close();
		}
		catch(SQLiteDiskIOException e)
		{
			e.printStackTrace();
			cursor.close();
		}
		if(oldCount > limit)
			helper.delete(table, (new StringBuilder()).append("date<=").append(lastCode).toString());
	}

	static void writeHeader(BitWriter destination, PortfolioEntry origin, int startIndex, int itemBits)
    {
        int pivot = getPeriodCount(origin);
        // A startIndex of 33 means nothing is stored, so the range starts lookbackDays before the
        // pivot; otherwise it starts the day after the last stored date.
        destination.writeBits(16, startIndex == 33 ? addDays(pivot, -lookbackDays(itemBits)) : nextDay(startIndex));
        destination.writeBits(16, pivot);
 	}

    private static int lookbackDays(int itemBits)
    {
        // itemBits 1 gives 10 days; any other value gives 30 + itemBits*9/7, e.g. 260 gives 364.
        return itemBits != 1 ? 30 + (itemBits * 9) / 7 : 10;
	}

    final List items;
}
