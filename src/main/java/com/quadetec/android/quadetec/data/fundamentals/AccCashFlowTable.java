/*
 * Decodes cumulative cash-flow statement records of 39 compact floats each and supplies
 * FinancialStatementBase with this table's settings: code 5, 12 item bits, char code 'C', skip
 * count 39, a version taken from StatementType, and both cached and prefetched. Beyond decoding,
 * it passes a frame and portfolio entry to a FrameResponseHandler, and it can empty its own table
 * in that entry's database.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

import java.util.List;

/**
 * 現金流量 (累積)
 * */
public class AccCashFlowTable extends FinancialStatementBase {

	public List<CashFlowQuarterRow> getRows() {
		return items;
	}

	AccCashFlowTable() {
	}

	@Override
	DataTable getTableType() {
		return DataTable.ACC_CASH_FLOW_STATEMENT;
	}

	@Override
	String getTableName() {
		return "acc_cash_flow";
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
		// Equals the 39 values readRecord consumes per record.
		return 39;
	}

	@Override
	int getVersion() {
		// Derived from the enum position, so inserting or reordering StatementType constants
		// changes this value.
		return StatementType.AccCashFlow.ordinal();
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
		// Reads line1 through line39 strictly in order; each readFloatCompact call advances the
		// reader, so the field order must match the encoded record.
		CashFlowQuarterRow row = new CashFlowQuarterRow();
		row.line1 = reader.readFloatCompact();
		row.line2 = reader.readFloatCompact();
		row.line3 = reader.readFloatCompact();
		row.line4 = reader.readFloatCompact();
		row.line5 = reader.readFloatCompact();
		row.line6 = reader.readFloatCompact();
		row.line7 = reader.readFloatCompact();
		row.line8 = reader.readFloatCompact();
		row.line9 = reader.readFloatCompact();
		row.line10 = reader.readFloatCompact();
		row.line11 = reader.readFloatCompact();
		row.line12 = reader.readFloatCompact();
		row.line13 = reader.readFloatCompact();
		row.line14 = reader.readFloatCompact();
		row.line15 = reader.readFloatCompact();
		row.line16 = reader.readFloatCompact();
		row.line17 = reader.readFloatCompact();
		row.line18 = reader.readFloatCompact();
		row.line19 = reader.readFloatCompact();
		row.line20 = reader.readFloatCompact();
		row.line21 = reader.readFloatCompact();
		row.line22 = reader.readFloatCompact();
		row.line23 = reader.readFloatCompact();
		row.line24 = reader.readFloatCompact();
		row.line25 = reader.readFloatCompact();
		row.line26 = reader.readFloatCompact();
		row.line27 = reader.readFloatCompact();
		row.line28 = reader.readFloatCompact();
		row.line29 = reader.readFloatCompact();
		row.line30 = reader.readFloatCompact();
		row.line31 = reader.readFloatCompact();
		row.line32 = reader.readFloatCompact();
		row.line33 = reader.readFloatCompact();
		row.line34 = reader.readFloatCompact();
		row.line35 = reader.readFloatCompact();
		row.line36 = reader.readFloatCompact();
		row.line37 = reader.readFloatCompact();
		row.line38 = reader.readFloatCompact();
		row.line39 = reader.readFloatCompact();
		return row;
	}

	public void handleFrame(FrameInfo fi, PortfolioEntry pe) {
		// A new handler bound to this table is built for every frame, so no handler state carries
		// over between frames.
		new FrameResponseHandler(this).handleFrame(fi, pe);
	}

	/**
	 * Needs DatabaseManager.context, which is set only once a DatabaseManager has been
	 * constructed, and an entry whose detailsHolder is non-null.
	 */
	public void clearTable(PortfolioEntry pe) {
		DatabaseManager dbMgr = pe.detailsHolder;
		TradeDatabaseQuery query = new TradeDatabaseQuery(
				DatabaseManager.context, dbMgr, isCacheable());
		// No where clause is given, so the delete is not narrowed to particular dates; the query
		// is closed right after.
		query.delete(getTableName(), null);
		query.close();
	}
}
