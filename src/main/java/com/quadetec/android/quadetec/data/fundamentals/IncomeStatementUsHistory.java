/*
 * Configures the US income statement table for FinancialStatementUsBase: code 13, 13 item bits,
 * character code 'Q', skip count 20, caching and prefetch off, and message type bTA. readRecord
 * reads 20 values with readDoubleVariant, one for each field of IncomeStatementUsRecord.
 * getRecords exposes the inherited item list.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.MessageType;
import java.util.List;

public class IncomeStatementUsHistory
  extends FinancialStatementUsBase<IncomeStatementUsRecord>
{
  public List<IncomeStatementUsRecord> getRecords()
  {
    return items;
  }
  
  IncomeStatementUsHistory()
  {
    super();
  }
  
  @Override
  DataTable getTableType()
  {
    return DataTable.INCOME_STATEMENT_US;
  }
  
  @Override
  String getTableName()
  {
    return "income_us";
  }
  
  @Override
  int getCode()
  {
    return 13;
  }
  
  @Override
  int getItemBits()
  {
    return 13;
  }
  
  @Override
  char getCharCode()
  {
    return 'Q';
  }
  
  @Override
  int getSkipCount()
  {
    return 20;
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
    IncomeStatementUsRecord record = new IncomeStatementUsRecord();
    // The reads run in wire order from revenue through otherExpense. Inserting or reordering one
    // shifts every field after it. The 20 reads match getSkipCount.
    record.revenue = reader.readDoubleVariant();
    record.costOfRevenue = reader.readDoubleVariant();
    record.grossProfit = reader.readDoubleVariant();
    record.operatingExpense = reader.readDoubleVariant();
    record.operatingIncome = reader.readDoubleVariant();
    record.interestExpense = reader.readDoubleVariant();
    record.otherIncome = reader.readDoubleVariant();
    record.pretaxIncome = reader.readDoubleVariant();
    record.taxExpense = reader.readDoubleVariant();
    record.netIncomeBeforeTax = reader.readDoubleVariant();
    record.minorityInterest = reader.readDoubleVariant();
    record.netIncome = reader.readDoubleVariant();
    record.epsBasic = reader.readDoubleVariant();
    record.epsDiluted = reader.readDoubleVariant();
    record.dividendPerShare = reader.readDoubleVariant();
    record.shares = reader.readDoubleVariant();
    record.depreciation = reader.readDoubleVariant();
    record.amortization = reader.readDoubleVariant();
    record.researchExpense = reader.readDoubleVariant();
    record.otherExpense = reader.readDoubleVariant();
    return record;
  }
}
