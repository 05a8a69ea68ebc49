/*
 * Describes the balance_us table to the US statement base: code 12, no version, no caching or
 * prefetch, and message type bTA. Each record is decoded as thirty-three variable-length doubles
 * placed into a BalanceSheetYearRow. That makes it the widest record among these statements.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import java.util.List;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.MessageType;

public class BalanceSheetUsStatement extends FinancialStatementUsBase {

	/**
	 * Returns the inherited list itself, not a copy.
	 */
	public List<BalanceSheetYearRow> getRecords() {
		return items;
	}

	BalanceSheetUsStatement() {}

	@Override
	DataTable getTableType() {
		return DataTable.BALANCE_SHEET_US;
	}
	
	@Override
	int getCode() {
		return 12;
	}

	@Override
	String getTableName() {
		return "balance_us";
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
		// Equal to the thirty-three values readRecord reads for each record.
		return 33;
	}

	@Override
	int getVersion() {
		return -1;
	}
	
	@Override
	boolean isCacheable() {
		return false;
	}

	@Override
	boolean isPrefetch() {
		return false;
	}
	
	@Override
	MessageType getDataType() {
		return MessageType.bTA;
	}

	@Override
	RecordBase readRecord(DecimalReader reader) {
		// Values are assigned strictly from field1 to field33 in stream order. Dropping or adding
		// one read would shift every later field and every following record.
		BalanceSheetYearRow row = new BalanceSheetYearRow();
		row.field1 = reader.readDoubleVariant();
		row.field2 = reader.readDoubleVariant();
		row.field3 = reader.readDoubleVariant();
		row.field4 = reader.readDoubleVariant();
		row.field5 = reader.readDoubleVariant();
		row.field6 = reader.readDoubleVariant();
		row.field7 = reader.readDoubleVariant();
		row.field8 = reader.readDoubleVariant();
		row.field9 = reader.readDoubleVariant();
		row.field10 = reader.readDoubleVariant();
		row.field11 = reader.readDoubleVariant();
		row.field12 = reader.readDoubleVariant();
		row.field13 = reader.readDoubleVariant();
		row.field14 = reader.readDoubleVariant();
		row.field15 = reader.readDoubleVariant();
		row.field16 = reader.readDoubleVariant();
		row.field17 = reader.readDoubleVariant();
		row.field18 = reader.readDoubleVariant();
		row.field19 = reader.readDoubleVariant();
		row.field20 = reader.readDoubleVariant();
		row.field21 = reader.readDoubleVariant();
		row.field22 = reader.readDoubleVariant();
		row.field23 = reader.readDoubleVariant();
		row.field24 = reader.readDoubleVariant();
		row.field25 = reader.readDoubleVariant();
		row.field26 = reader.readDoubleVariant();
		row.field27 = reader.readDoubleVariant();
		row.field28 = reader.readDoubleVariant();
		row.field29 = reader.readDoubleVariant();
		row.field30 = reader.readDoubleVariant();
		row.field31 = reader.readDoubleVariant();
		row.field32 = reader.readDoubleVariant();
		row.field33 = reader.readDoubleVariant();
		return row;
	}

}
