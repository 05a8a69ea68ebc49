/*
 * Describes one income statement table to the statement loader. It supplies fixed settings: table
 * name, code, version, caching, prefetch and skip count. It also supplies a decoder that turns
 * each encoded record into an IncomeRecord holding 21 compact floats. getRecords exposes the
 * inherited items list.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import java.util.List;

import com.quadetec.android.quadetec.data.format.DecimalReader;

public class AccCombineIncomeStatement extends FinancialStatementBase {

	/**
	 * Returns the inherited list object itself, not a copy, so the caller and this table share one
	 * list.
	 */
	public List<IncomeRecord> getRecords() {
		return items;
	}

	AccCombineIncomeStatement() {}

	@Override
	DataTable getTableType() {
		return DataTable.ACC_COMBINE_INCOME_STATEMENT;
	}
	
	@Override
	int getCode() {
		return 3;
	}

	@Override
	String getTableName() {
		return "accCombineIncome";
	}

	@Override
	int getItemBits() {
		return 12;
	}

	@Override
	char getCharCode() {
		return 'D';
	}
	
	@Override
	int getSkipCount() {
		// Equals the number of values readRecord reads for each record, 21.
		return 21;
	}
	
	@Override
	int getVersion() {
		// The value is the enum position of AccCombineIncome, so reordering StatementType changes
		// this version number.
		return StatementType.AccCombineIncome.ordinal();
	}
	
	@Override
	boolean isCacheable() {
		return true;
	}

	@Override
	boolean isPrefetch() {
		return true;
	}

	@Override
	RecordBase readRecord(DecimalReader reader) {
		// The 21 compact floats are read strictly in stream order; reading one more or one fewer
		// would shift every later value and record.
		IncomeRecord record = new IncomeRecord();
		record.field1 = reader.readFloatCompact();
		record.field2 = reader.readFloatCompact();
		record.field3 = reader.readFloatCompact();
		record.field4 = reader.readFloatCompact();
		record.field5 = reader.readFloatCompact();
		record.field6 = reader.readFloatCompact();
		record.field7 = reader.readFloatCompact();
		record.field8 = reader.readFloatCompact();
		record.field9 = reader.readFloatCompact();
		record.field10 = reader.readFloatCompact();
		record.field11 = reader.readFloatCompact();
		record.field12 = reader.readFloatCompact();
		record.field13 = reader.readFloatCompact();
		record.field14 = reader.readFloatCompact();
		record.field15 = reader.readFloatCompact();
		record.field16 = reader.readFloatCompact();
		record.field17 = reader.readFloatCompact();
		record.field18 = reader.readFloatCompact();
		record.field19 = reader.readFloatCompact();
		record.field20 = reader.readFloatCompact();
		record.field21 = reader.readFloatCompact();
		return record;
	}

}
