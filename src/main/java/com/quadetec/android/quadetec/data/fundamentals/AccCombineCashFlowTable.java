/*
 * Decodes cumulative combined cash-flow statement records, 39 compact floats each stored as an
 * EstimateRecord, and gives FinancialStatementBase this table's settings. It shares code 5, 12
 * item bits, skip count 39 and the cached and prefetched flags with AccCashFlowTable. It differs
 * in char code 'D', table name acc_combine_cash_flow and its own StatementType ordinal as version.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

import java.util.List;

public class AccCombineCashFlowTable extends FinancialStatementBase {
	
	/**
	 * Returns the inherited items list typed as EstimateRecord, the record type readRecord
	 * produces here.
	 */
	public List<EstimateRecord> getRows() {
		return items;
	}

	AccCombineCashFlowTable() {
	}

	@Override
	DataTable getTableType() {
		return DataTable.ACC_COMBINE_CASH_FLOW_STATEMENT;
	}

	@Override
	String getTableName() {
		return "acc_combine_cash_flow";
	}

	@Override
	int getCode() {
		return 5;
	}

	@Override
	int getItemBits() {
		return 12;
	}

	@Override
	char getCharCode() {
		// This letter and the version are what set this table apart from AccCashFlowTable, which
		// has the same code and bit settings.
		return 'D';
	}

	@Override
	int getSkipCount() {
		return 39;
	}

	@Override
	int getVersion() {
		// Taken from the enum position; reordering StatementType constants changes it.
		return StatementType.AccCombineCashFlow.ordinal();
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
		// Reads line1 through line39 in order, with each call advancing the reader; the count of
		// 39 reads equals getSkipCount.
		EstimateRecord record = new EstimateRecord();
		record.line1 = reader.readFloatCompact();
		record.line2 = reader.readFloatCompact();
		record.line3 = reader.readFloatCompact();
		record.line4 = reader.readFloatCompact();
		record.line5 = reader.readFloatCompact();
		record.line6 = reader.readFloatCompact();
		record.line7 = reader.readFloatCompact();
		record.line8 = reader.readFloatCompact();
		record.line9 = reader.readFloatCompact();
		record.line10 = reader.readFloatCompact();
		record.line11 = reader.readFloatCompact();
		record.line12 = reader.readFloatCompact();
		record.line13 = reader.readFloatCompact();
		record.line14 = reader.readFloatCompact();
		record.line15 = reader.readFloatCompact();
		record.line16 = reader.readFloatCompact();
		record.line17 = reader.readFloatCompact();
		record.line18 = reader.readFloatCompact();
		record.line19 = reader.readFloatCompact();
		record.line20 = reader.readFloatCompact();
		record.line21 = reader.readFloatCompact();
		record.line22 = reader.readFloatCompact();
		record.line23 = reader.readFloatCompact();
		record.line24 = reader.readFloatCompact();
		record.line25 = reader.readFloatCompact();
		record.line26 = reader.readFloatCompact();
		record.line27 = reader.readFloatCompact();
		record.line28 = reader.readFloatCompact();
		record.line29 = reader.readFloatCompact();
		record.line30 = reader.readFloatCompact();
		record.line31 = reader.readFloatCompact();
		record.line32 = reader.readFloatCompact();
		record.line33 = reader.readFloatCompact();
		record.line34 = reader.readFloatCompact();
		record.line35 = reader.readFloatCompact();
		record.line36 = reader.readFloatCompact();
		record.line37 = reader.readFloatCompact();
		record.line38 = reader.readFloatCompact();
		record.line39 = reader.readFloatCompact();
		return record;
	}
}
