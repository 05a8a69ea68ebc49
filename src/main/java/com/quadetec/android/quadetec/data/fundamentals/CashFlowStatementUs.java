/*
 * US cash flow statement on FinancialStatementUsBase, in table "cash_flow_us" with code 15, 12-bit
 * items, char code 81 and message type bTA. readRecord fills a CashFlowUsRecord from 19
 * variable-length doubles, and getItems returns the parent's item list typed as those records.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.MessageType;

import java.util.List;

public class CashFlowStatementUs extends FinancialStatementUsBase
{
	public List<CashFlowUsRecord> getItems()
	{
		return items;
	}

	CashFlowStatementUs()
	{
		super();
	}

	@Override
	DataTable getTableType()
	{
		return DataTable.CASH_FLOW_STATEMENT_US;
	}

	@Override
	String getTableName()
	{
		return "cash_flow_us";
	}

	@Override
	int getCode()
	{
		return 15;
	}

	@Override
	int getItemBits()
	{
		return 12;
	}

	@Override
	char getCharCode()
	{
		return 81;
	}

	@Override
	int getSkipCount()
	{
		// Equals the 19 doubles readRecord reads per record.
		return 19;
	}

	@Override
	int getVersion()
	{
		return -1;
	}

	@Override
	boolean isCacheable()
	{
		return false;
	}

	@Override
	boolean isPrefetch()
	{
		return false;
	}

	@Override
	MessageType getDataType()
	{
		return MessageType.bTA;
	}

	@Override
	RecordBase readRecord(DecimalReader reader)
	{
		CashFlowUsRecord record = new CashFlowUsRecord();

		// Read order is the stream order: the eleven operating, investing and financing values
		// come first, then fxEffect through otherCash. Moving a line changes which value each
		// field receives.
		record.operatingCash = reader.readDoubleVariant();
		record.netIncome = reader.readDoubleVariant();
		record.depreciation = reader.readDoubleVariant();
		record.investingCash = reader.readDoubleVariant();
		record.capitalExpenditure = reader.readDoubleVariant();
		record.financingCash = reader.readDoubleVariant();
		record.dividendsPaid = reader.readDoubleVariant();
		record.debtIssued = reader.readDoubleVariant();
		record.debtRepaid = reader.readDoubleVariant();
		record.stockIssued = reader.readDoubleVariant();
		record.stockRepurchased = reader.readDoubleVariant();

		record.fxEffect = reader.readDoubleVariant();
		record.netChange = reader.readDoubleVariant();
		record.beginningCash = reader.readDoubleVariant();
		record.endingCash = reader.readDoubleVariant();
		record.freeCashFlow = reader.readDoubleVariant();
		record.interestPaid = reader.readDoubleVariant();
		record.taxesPaid = reader.readDoubleVariant();
		record.otherCash = reader.readDoubleVariant();

		return record;
	}
}
