/*
 * Combined balance sheet on FinancialStatementBase, stored in "combineBalance" with code 2, 12-bit
 * items and char code 82 ('R'). readRecord builds each BalanceRecord from 16 compact floats read
 * in order, and getItems returns the parent's list typed as those records.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

import java.util.List;

public class CombineBalanceSheet extends FinancialStatementBase
{
  public List<BalanceRecord> getItems()
  {
    return items;
  }

  CombineBalanceSheet()
  {
    super();
  }

  @Override
  DataTable getTableType()
  {
    return DataTable.COMBINE_BALANCE_SHEET;
  }

  @Override
  String getTableName()
  {
    return "combineBalance";
  }

  @Override
  int getCode()
  {
    return 2;
  }

  @Override
  int getItemBits()
  {
    return 12;
  }

  @Override
  char getCharCode()
  {
    return 82;
  }

  @Override
  int getSkipCount()
  {
    return 16;
  }

  @Override
  int getVersion()
  {
    // StatementType.CombineBalance has ordinal 1, so the version is 1; reordering that enum
    // changes it.
    return StatementType.CombineBalance.ordinal();
  }

  @Override
  boolean isCacheable()
  {
    // Unlike most statements here, it is both cacheable and prefetched, as is CombineKeyRatios.
    return true;
  }

  @Override
  boolean isPrefetch()
  {
    return true;
  }

  @Override
  RecordBase readRecord(DecimalReader reader)
  {
    BalanceRecord record = new BalanceRecord();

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

    return record;
  }
}
