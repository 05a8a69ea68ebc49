/*
 * Configures the income statement table for FinancialStatementBase: code 3, 12 item bits,
 * character code 'Q' and skip count 21, with caching and prefetch off. readRecord decodes one
 * record as 21 compact floats in fixed order, value1 through value21. That count equals the 21
 * that getSkipCount returns.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

public class IncomeStatementHistory
  extends FinancialStatementBase<IncomeStatementRecord>
{
  IncomeStatementHistory()
  {
    super();
  }
  
  @Override
  DataTable getTableType()
  {
    return DataTable.INCOME_STATEMENT;
  }
  
  @Override
  String getTableName()
  {
    return "income";
  }
  
  @Override
  int getCode()
  {
    return 3;
  }
  
  @Override
  int getItemBits()
  {
    return 12;
  }
  
  @Override
  char getCharCode()
  {
    return 'Q';
  }
  
  @Override
  int getSkipCount()
  {
    return 21;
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
  RecordBase readRecord(DecimalReader reader)
  {
    IncomeStatementRecord record = new IncomeStatementRecord();
    // The reads follow wire order. Reordering or dropping one shifts every later value into the
    // wrong field.
    record.value1 = reader.readFloatCompact();
    record.value2 = reader.readFloatCompact();
    record.value3 = reader.readFloatCompact();
    record.value4 = reader.readFloatCompact();
    record.value5 = reader.readFloatCompact();
    record.value6 = reader.readFloatCompact();
    record.value7 = reader.readFloatCompact();
    record.value8 = reader.readFloatCompact();
    record.value9 = reader.readFloatCompact();
    record.value10 = reader.readFloatCompact();
    record.value11 = reader.readFloatCompact();
    record.value12 = reader.readFloatCompact();
    record.value13 = reader.readFloatCompact();
    record.value14 = reader.readFloatCompact();
    record.value15 = reader.readFloatCompact();
    record.value16 = reader.readFloatCompact();
    record.value17 = reader.readFloatCompact();
    record.value18 = reader.readFloatCompact();
    record.value19 = reader.readFloatCompact();
    record.value20 = reader.readFloatCompact();
    record.value21 = reader.readFloatCompact();
    return record;
  }
}
