/*
 * A cacheable, prefetched board_pledge table with type character 'P', which FundamentalAdapter
 * matches as 0x50 when dispatching replies. Each record is two compact floats kept in a
 * PriceRangeRecord.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import java.util.List;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.DecimalReader;

public class BoardPledgeLoader extends FundamentalAdapter {

	BoardPledgeLoader() {}

	@Override
	DataTable getTableType() {
		return DataTable.BOARD_PLEDGE;
	}

	@Override
	String getTableName() {
		return "board_pledge";
	}

	@Override
	char getTypeChar() {
		return 'P';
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
	 * Deletes every row of the table in the entry's holder and closes the query.
	 */
	public void load(PortfolioEntry entry) {
		DatabaseManager holder = entry.detailsHolder;
		TradeDatabaseQuery query = new TradeDatabaseQuery(DatabaseManager.context, 
				holder, isCacheable());
		query.delete(getTableName(), null);
		query.close();
	}
	
	/**
	 * Returns the inherited items list itself, not a copy.
	 */
	public List getRecords() {
		return items;
	}
		
	@Override
	RecordBase readRecord(DecimalReader reader) {
		PriceRangeRecord record = new PriceRangeRecord();
		// Reads firstValue then secondValue, the same two values SkipPairListener consumes.
		record.firstValue = reader.readFloatCompact();
		record.secondValue = reader.readFloatCompact();
		return record;
	}


}
