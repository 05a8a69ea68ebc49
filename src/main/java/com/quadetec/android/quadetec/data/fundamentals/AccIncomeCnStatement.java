/*
 * Describes the accIncome_cn table to the statement loader. Each record is decoded as eleven
 * variable-length doubles into a CashFlowRecord. The table reports no version (-1), is neither
 * cached nor prefetched, and names bTA as its message type.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import java.util.List;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.MessageType;

public class AccIncomeCnStatement extends FinancialStatementCnBase {

	/**
	 * Returns the inherited items list itself, not a copy.
	 */
	public List<CashFlowRecord> getRecords() {
		return items;
	}

	AccIncomeCnStatement() {}

	@Override
	DataTable getTableType() {
		return DataTable.ACC_INCOME_STATEMENT_CN; 
	}
	
	@Override
	int getCode() {
		return 3;
	}

	@Override
	String getTableName() {
		return "accIncome_cn";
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
		// Matches the eleven values readRecord reads for each record.
		return 11;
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
		// Each of the eleven fields is read with readDoubleVariant, from field1 to field11; the
		// order must match the stream.
		CashFlowRecord record = new CashFlowRecord();
		record.field1 = reader.readDoubleVariant();
		record.field2 = reader.readDoubleVariant();
		record.field3 = reader.readDoubleVariant();
		record.field4 = reader.readDoubleVariant();
		record.field5 = reader.readDoubleVariant();
		record.field6 = reader.readDoubleVariant();
		record.field7 = reader.readDoubleVariant();
		record.field8 = reader.readDoubleVariant();
		record.field9 = reader.readDoubleVariant();
		record.field10 = reader.readDoubleVariant();
		record.field11 = reader.readDoubleVariant();
		return record;
	}

}
