/*
 * Key ratio table stored as "key_ratio_us" under code 14. Its records are fifteen variable-length
 * doubles read into a FundamentalEntry. It is sent as GENERAL messages, has no version and is
 * neither cached nor prefetched.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.MessageType;
import java.util.List;

public class KeyRatiosUs
    extends FinancialStatementUsBase {
  public List<FundamentalEntry> getItems() {
    return this.items;
  }

  KeyRatiosUs() {
  }

  @Override
  DataTable getTableType() {
    return DataTable.KEY_RATIOS_US;
  }

  @Override
  String getTableName() {
    return "key_ratio_us";
  }

  @Override
  int getCode() {
    return 14;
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
    // Matches the fifteen values readRecord reads.
    return 15;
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
    return MessageType.GENERAL;
  }

  @Override
  RecordBase readRecord(DecimalReader reader) {
    FundamentalEntry record = new FundamentalEntry();
    record.value1 = reader.readDoubleVariant();
    record.value2 = reader.readDoubleVariant();
    record.value3 = reader.readDoubleVariant();
    record.value4 = reader.readDoubleVariant();
    record.value5 = reader.readDoubleVariant();
    // The sixth wire value goes into value9 and the ninth, read three lines below, into value6.
    // getValue6 and getValue9 therefore return them that way round.
    record.value9 = reader.readDoubleVariant();
    record.value7 = reader.readDoubleVariant();
    record.value8 = reader.readDoubleVariant();
    record.value6 = reader.readDoubleVariant();
    record.value10 = reader.readDoubleVariant();
    record.value11 = reader.readDoubleVariant();
    record.value12 = reader.readDoubleVariant();
    record.value13 = reader.readDoubleVariant();
    record.value14 = reader.readDoubleVariant();
    record.value15 = reader.readDoubleVariant();
    return record;
  }
}
