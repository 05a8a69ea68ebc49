/*
 * Shared behaviour for the three futures trade loaders: one request layout, one record format of
 * four compact floats, and one reply handler that routes by type byte to the matching
 * DatabaseManager loader.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

import java.util.List;

public abstract class FuturesTradeLoader extends ListLoader
{

	public List getItems()
	{
		return items;
	}

	/**
	 * Only the foreign subclass registers a handler, so code 33 has one handler that serves all
	 * three types.
	 */
	boolean isPersistent()
	{
		return this instanceof FuturesForeignLoader;
	}

	int getCode()
	{
		return 33;
	}

	/**
	 * Serves as the row limit for trimTable and sets the request lookback to 30 + 260*9/7 = 364
	 * days.
	 */
	int getItemBits()
	{
		return 260;
	}

    RecordBase readRecord(DecimalReader reader)
    {
        BrokerRecord result = new BrokerRecord();
        result.longVolume = reader.readFloatCompact();
        result.shortVolume = reader.readFloatCompact();
        result.longInterest = reader.readFloatCompact();
        result.shortInterest = reader.readFloatCompact();
        return result;
	}

    BaseLoader loadRecords(DecimalReader reader, TradeDatabaseQuery powerfullOfAnticipation, PortfolioEntry burstingWithDreams)
    {
        BaseLoader result = null;
        // The byte matches getTypeCode as written by write; any other value stores nothing and
        // returns null.
        switch(reader.readBits(8))
		{
		case 1: // '\001'
			result = DatabaseManager.futuresTradeForeign.loadBitRecordsDefault(reader, powerfullOfAnticipation, padder);
			break;

		case 2: // '\002'
			result = DatabaseManager.futuresTradeFund.loadBitRecordsDefault(reader, powerfullOfAnticipation, padder);
			break;

		case 3: // '\003'
			result = DatabaseManager.futuresTradeBroker.loadBitRecordsDefault(reader, powerfullOfAnticipation, padder);
			break;
		}
		return result;
	}

	abstract int getTypeCode();

    boolean write(BitWriter destination, PortfolioEntry origin, int startIndex)
    {
        // Layout: a 32-bit volume, two fixed bytes, the type code, then the two 16-bit dates from
        // writeHeader.
        destination.writeBits(32, origin.getVolume().intValue());
        destination.writeBits(8, 128);
        destination.writeBits(8, 0);
        destination.writeBits(8, getTypeCode());
        writeHeader(destination, origin, startIndex, getItemBits());
        return true;
	}

    private static final EventListener padder = new PaddingSkipper();
}
