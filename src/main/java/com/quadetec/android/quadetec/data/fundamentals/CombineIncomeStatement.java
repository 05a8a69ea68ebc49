/*
 * Combined income statement on FinancialStatementBase, in "combineIncome" with code 3, 9-bit items
 * and char code 82. readRecord fills a CombineIncomeData with 21 compact floats, item1 to item21
 * in stream order. It is neither cached nor prefetched.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

public class CombineIncomeStatement extends FinancialStatementBase
{
  CombineIncomeStatement()
  {
    super();
  }

  @Override
  DataTable getTableType()
  {
    return DataTable.COMBINE_INCOME_STATEMENT;
  }

  @Override
  String getTableName()
  {
    return "combineIncome";
  }

  @Override
  int getCode()
  {
    return 3;
  }

  @Override
  int getItemBits()
  {
    return 9;
  }

  @Override
  char getCharCode()
  {
    return 82;
  }

  @Override
  int getSkipCount()
  {
    // Equals the 21 values readRecord reads per record.
    return 21;
  }

  @Override
  int getVersion()
  {
    // Unlike CombineBalanceSheet and CombineKeyRatios, no StatementType ordinal is used here; the
    // version is -1.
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
    CombineIncomeData record = new CombineIncomeData();

    // Each read advances the reader, so line order is field order.
    record.item1 = reader.readFloatCompact();
    record.item2 = reader.readFloatCompact();
    record.item3 = reader.readFloatCompact();
    record.item4 = reader.readFloatCompact();
    record.item5 = reader.readFloatCompact();
    record.item6 = reader.readFloatCompact();
    record.item7 = reader.readFloatCompact();
    record.item8 = reader.readFloatCompact();
    record.item9 = reader.readFloatCompact();
    record.item10 = reader.readFloatCompact();
    record.item11 = reader.readFloatCompact();
    record.item12 = reader.readFloatCompact();
    record.item13 = reader.readFloatCompact();
    record.item14 = reader.readFloatCompact();
    record.item15 = reader.readFloatCompact();
    record.item16 = reader.readFloatCompact();
    record.item17 = reader.readFloatCompact();
    record.item18 = reader.readFloatCompact();
    record.item19 = reader.readFloatCompact();
    record.item20 = reader.readFloatCompact();
    record.item21 = reader.readFloatCompact();

    return record;
  }
}
