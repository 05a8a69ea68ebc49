/*
 * Combined cash flow statement with the same layout as CashFlowStatement: 39 compact floats per
 * CombineCashFlowData, 9-bit items, code 5 and skip count 39. It differs only in its table name
 * "combine_cash_flow", char code 82 and record class, and it is neither cached nor prefetched.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

public class CombineCashFlowStatement extends FinancialStatementBase
{
  CombineCashFlowStatement()
  {
    super();
  }

  @Override
  DataTable getTableType()
  {
    return DataTable.COMBINE_CASH_FLOW_STATEMENT;
  }

  @Override
  String getTableName()
  {
    return "combine_cash_flow";
  }

  @Override
  int getCode()
  {
    // Same code as CashFlowStatement, so the table name and char code are what set the two apart.
    return 5;
  }

  @Override
  int getItemBits()
  {
    return 9;
  }

  @Override
  char getCharCode()
  {
    // 82 is the char 'R', shared by all the combined statements here, while CashFlowStatement uses
    // 81.
    return 82;
  }

  @Override
  int getSkipCount()
  {
    // Equals the 39 values readRecord reads per record.
    return 39;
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
    // Values are taken in stream order, item1 first through item39 last. Each call advances the
    // reader, so dropping or moving a line shifts every later field.
    CombineCashFlowData record = new CombineCashFlowData();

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
    record.item22 = reader.readFloatCompact();
    record.item23 = reader.readFloatCompact();
    record.item24 = reader.readFloatCompact();
    record.item25 = reader.readFloatCompact();
    record.item26 = reader.readFloatCompact();
    record.item27 = reader.readFloatCompact();
    record.item28 = reader.readFloatCompact();
    record.item29 = reader.readFloatCompact();
    record.item30 = reader.readFloatCompact();
    record.item31 = reader.readFloatCompact();
    record.item32 = reader.readFloatCompact();
    record.item33 = reader.readFloatCompact();
    record.item34 = reader.readFloatCompact();
    record.item35 = reader.readFloatCompact();
    record.item36 = reader.readFloatCompact();
    record.item37 = reader.readFloatCompact();
    record.item38 = reader.readFloatCompact();
    record.item39 = reader.readFloatCompact();

    return record;
  }
}
