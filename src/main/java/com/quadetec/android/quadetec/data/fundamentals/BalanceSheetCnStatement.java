/*
 * Table settings and a record decoder for the balance_cn statement. Each record is sixteen
 * variable-length doubles stored into a BalanceSheetMonthRow. The table reports no version, is
 * neither cached nor prefetched, and uses message type bTA.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import java.util.List;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.MessageType;

public class BalanceSheetCnStatement extends FinancialStatementCnBase {

	/**
	 * Returns the inherited items list itself, so callers share it.
	 */
	public List<BalanceSheetMonthRow> getRecords() {
		return items;
	}

	BalanceSheetCnStatement() {}

	@Override
	DataTable getTableType() {
		return DataTable.BALANCE_SHEET_CN;
	}
	
	@Override
	int getCode() {
		return 2;
	}

	@Override
	String getTableName() {
		return "balance_cn";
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
		// Matches the sixteen values readRecord reads for each record.
		return 16;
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
		// Fields are filled strictly from field1 to field16; reordering these lines changes which
		// stream value lands in which field.
		BalanceSheetMonthRow row = new BalanceSheetMonthRow();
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
		return row;
	}

}
