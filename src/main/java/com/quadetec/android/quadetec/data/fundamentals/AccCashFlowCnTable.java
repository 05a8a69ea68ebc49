/*
 * Decodes cumulative cash-flow records of three doubles each and answers the configuration hooks
 * of FinancialStatementCnBase with fixed values: code 5, 12 item bits, char code 'C', skip count
 * 3, version -1, and neither cached nor prefetched.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.MessageType;

import java.util.List;

/**
 * 現金流量 (累積)
 * */
public class AccCashFlowCnTable extends FinancialStatementCnBase {

	/**
	 * Returns the inherited items list typed as CashFlowRow; each entry is one record built by
	 * readRecord below.
	 */
	public List<CashFlowRow> getRows() {
		return items;
	}

	AccCashFlowCnTable() {
	}
	
	@Override
	DataTable getTableType() {
		return DataTable.ACC_CASH_FLOW_STATEMENT_CN;
	}

	@Override
	String getTableName() {
		return "acc_cash_flow_cn";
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
		return 'C';
	}

	@Override
	int getSkipCount() {
		return 3;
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
		return MessageType.ACC_CASH_FLOW_CN;
	}
	
	@Override
	RecordBase readRecord(DecimalReader reader) {
		// Fields are read in stream order first, second, third, and each read advances the reader,
		// so swapping two reads shifts every value; the skip count of 3 equals the number of
		// values read here.
		CashFlowRow row = new CashFlowRow();
		row.first = reader.readDoubleVariant();
		row.second = reader.readDoubleVariant();
		row.third = reader.readDoubleVariant();
		return row;
	}
	
}
