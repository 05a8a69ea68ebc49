/*
 * Defines the cacheable, prefetched balance table for the statement loader. It holds fixed
 * settings and a decoder that builds a BalanceSheetQuarterRow from sixteen compact floats. A
 * received frame is handed to a FrameResponseHandler built around this table. Calling load with
 * only an entry empties the table in that entry's detailsHolder database.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import java.util.List;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

public class BalanceSheetStatement extends FinancialStatementBase {

	/**
	 * Returns the inherited items list directly, so callers share it.
	 */
	public List<BalanceSheetQuarterRow> getRecords() {
		return items;
	}

	BalanceSheetStatement() {}

	@Override
	DataTable getTableType() {
		return DataTable.BALANCE_SHEET;
	}
	
	@Override
	int getCode() {
		return 2;
	}

	@Override
	String getTableName() {
		return "balance";
	}

	@Override
	int getItemBits() {
		return 12;
	}

	@Override
	char getCharCode() {
		return 'Q';
	}
	
	@Override
	int getSkipCount() {
		return 16;
	}
	
	@Override
	int getVersion() {
		// Tied to the position of Balance in the StatementType enum, so inserting a constant
		// before Balance changes this value.
		return StatementType.Balance.ordinal();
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
	 * Frame-based load handled by a new FrameResponseHandler.
	 */
	public void load(FrameInfo info, PortfolioEntry entry) {
		new FrameResponseHandler(this).handleFrame(info, entry);
	}

	/**
	 * Deletes every row of this table in the entry's holder, using the cacheable flag, and closes
	 * the query.
	 */
	public void load(PortfolioEntry entry) {
		// The holder comes from the entry, and isCacheable (true) is passed through to the query.
		DatabaseManager holder = entry.detailsHolder;
		TradeDatabaseQuery query = new TradeDatabaseQuery(DatabaseManager.context, 
				holder, isCacheable());
		query.delete(getTableName(), null);
		query.close();
	}

	@Override
	RecordBase readRecord(DecimalReader reader) {
		// Reads sixteen compact floats in field order, the same count getSkipCount reports.
		BalanceSheetQuarterRow row = new BalanceSheetQuarterRow();
		row.field1 = reader.readFloatCompact();
		row.field2 = reader.readFloatCompact();
		row.field3 = reader.readFloatCompact();
		row.field4 = reader.readFloatCompact();
		row.field5 = reader.readFloatCompact();
		row.field6 = reader.readFloatCompact();
		row.field7 = reader.readFloatCompact();
		row.field8 = reader.readFloatCompact();
		row.field9 = reader.readFloatCompact();
		row.field10 = reader.readFloatCompact();
		row.field11 = reader.readFloatCompact();
		row.field12 = reader.readFloatCompact();
		row.field13 = reader.readFloatCompact();
		row.field14 = reader.readFloatCompact();
		row.field15 = reader.readFloatCompact();
		row.field16 = reader.readFloatCompact();
		return row;
	}

}
