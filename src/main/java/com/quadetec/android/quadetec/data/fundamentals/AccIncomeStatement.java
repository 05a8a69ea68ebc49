/*
 * Defines the cacheable, prefetched accIncome table for the statement loader. It holds fixed
 * settings and a decoder that builds an IncomeItem from 21 compact floats. It has two load paths:
 * the frame path hands a received frame to a FrameResponseHandler wrapping this table. The
 * entry-only path empties the table in the entry's detail database.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import java.util.List;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

public class AccIncomeStatement extends FinancialStatementBase {

	/**
	 * Returns the shared inherited list, not a copy.
	 */
	public List<IncomeItem> getRecords() {
		return items;
	}

	AccIncomeStatement() {}

	@Override
	DataTable getTableType() {
		return DataTable.ACC_INCOME_STATEMENT;
	}
	
	@Override
	int getCode() {
		return 3;
	}

	@Override
	String getTableName() {
		return "accIncome";
	}

	@Override
	int getItemBits() {
		return 13;
	}

	@Override
	char getCharCode() {
		return 'C';
	}
	
	@Override
	int getSkipCount() {
		return 21;
	}
	
	@Override
	int getVersion() {
		// The version is the StatementType position of AccIncome, so the enum order is part of
		// this table's identity.
		return StatementType.AccIncome.ordinal();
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
	 * Loads from a received frame by handing this table to a new FrameResponseHandler.
	 */
	public void load(FrameInfo info, PortfolioEntry entry) {
		new FrameResponseHandler(this).handleFrame(info, entry);
	}

	/**
	 * Deletes every row of this table in the entry's database holder; the query is closed right
	 * after it runs.
	 */
	public void load(PortfolioEntry entry) {
		// The database comes from the entry's detailsHolder, and isCacheable (true here) is passed
		// to the query as well.
		DatabaseManager holder = entry.detailsHolder;
		TradeDatabaseQuery query = new TradeDatabaseQuery(DatabaseManager.context, 
				holder, isCacheable());
		query.delete(getTableName(), null);
		query.close();
	}

	@Override
	RecordBase readRecord(DecimalReader reader) {
		// Reads 21 compact floats in field order, the same count getSkipCount reports; the order
		// must follow the stream.
		IncomeItem item = new IncomeItem();
		item.field1 = reader.readFloatCompact();
		item.field2 = reader.readFloatCompact();
		item.field3 = reader.readFloatCompact();
		item.field4 = reader.readFloatCompact();
		item.field5 = reader.readFloatCompact();
		item.field6 = reader.readFloatCompact();
		item.field7 = reader.readFloatCompact();
		item.field8 = reader.readFloatCompact();
		item.field9 = reader.readFloatCompact();
		item.field10 = reader.readFloatCompact();
		item.field11 = reader.readFloatCompact();
		item.field12 = reader.readFloatCompact();
		item.field13 = reader.readFloatCompact();
		item.field14 = reader.readFloatCompact();
		item.field15 = reader.readFloatCompact();
		item.field16 = reader.readFloatCompact();
		item.field17 = reader.readFloatCompact();
		item.field18 = reader.readFloatCompact();
		item.field19 = reader.readFloatCompact();
		item.field20 = reader.readFloatCompact();
		item.field21 = reader.readFloatCompact();
		return item;
	}

}
