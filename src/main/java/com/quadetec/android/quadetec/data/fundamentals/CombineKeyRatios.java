/*
 * Combined key ratios on FinancialStatementBase, stored in "combine_key_ratio" with code 4, 12-bit
 * items and char code 82. Each record is a CombineKeyRatioData of 31 compact floats read in order
 * into item1 through item31. getItems returns the parent's list typed as those records. It is
 * cached and prefetched.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

import java.util.List;

public class CombineKeyRatios extends FinancialStatementBase
{
  public List<CombineKeyRatioData> getItems()
  {
    return items;
  }

  CombineKeyRatios()
  {
    super();
  }

  @Override
  DataTable getTableType()
  {
    return DataTable.COMBINE_KEY_RATIOS;
  }

  @Override
  String getTableName()
  {
    return "combine_key_ratio";
  }

  @Override
  int getCode()
  {
    return 4;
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
    // Equals the 31 values readRecord reads per record.
    return 31;
  }

  @Override
  int getVersion()
  {
    // StatementType.CombineKeyRatio has ordinal 3, so this returns 3; adding or reordering enum
    // constants before it changes the version.
    return StatementType.CombineKeyRatio.ordinal();
  }

  @Override
  boolean isCacheable()
  {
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
    CombineKeyRatioData record = new CombineKeyRatioData();

    // Each readFloatCompact advances the reader, so item1 is the first value in the record and
    // item31 the last.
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

    return record;
  }
}
