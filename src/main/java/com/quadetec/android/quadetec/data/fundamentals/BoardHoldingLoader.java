/*
 * A cacheable, prefetched board_holding table whose records are pairs of compact floats stored as
 * RangeValue min and max. Its type character 'H' is written into requests. As 0x48, the same
 * character selects this table when FundamentalAdapter reads replies.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import java.util.List;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

public class BoardHoldingLoader extends FundamentalAdapter {

	public List getRecords() {
		return items;
	}

	BoardHoldingLoader() {}

	@Override
	DataTable getTableType() {
		return DataTable.BOARD_HOLDING;
	}

	@Override
	String getTableName() {
		return "board_holding";
	}

	@Override
	char getTypeChar() {
		return 'H';
	}
	
	@Override
	int getVersion() {
		return -1;
	}
	
	@Override
	boolean isCacheable() {
		return true;
	}

	@Override
	boolean isPrefetch() {
		return true;
	}

	/**
	 * Hands the frame to a new FrameResponseHandler wrapping this loader.
	 */
	public void load(FrameInfo info, PortfolioEntry entry) {
		new FrameResponseHandler(this).handleFrame(info, entry);
	}

	/**
	 * Empties the table in the entry's detailsHolder database, passing isCacheable (true) to the
	 * query, then closes the query.
	 */
	public void load(PortfolioEntry entry) {
		DatabaseManager holder = entry.detailsHolder;
		TradeDatabaseQuery query = new TradeDatabaseQuery(DatabaseManager.context, holder, 
				isCacheable());
		query.delete(getTableName(), null);
		query.close();
	}

	@Override
	RecordBase readRecord(DecimalReader reader) {
		RangeValue value = new RangeValue();
		// min is read before max; SkipPairListener skips the same two values.
		value.min = reader.readFloatCompact();
		value.max = reader.readFloatCompact();
		return value;
	}

}
