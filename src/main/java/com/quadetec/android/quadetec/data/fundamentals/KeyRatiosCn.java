/*
 * Key ratio table stored as "key_ratio_cn". Its records are nine variable-length doubles read into
 * a RatioRecord3, unlike KeyRatios, which reads compact floats. It shares code 4 and character 'Q'
 * with KeyRatios, uses GENERAL messages, has no version and is neither cached nor prefetched.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.MessageType;
import java.util.List;

public class KeyRatiosCn
    extends FinancialStatementCnBase {
  public List<RatioRecord3> getItems() {
    return this.items;
  }

  KeyRatiosCn() {
  }

  @Override
  DataTable getTableType() {
    return DataTable.KEY_RATIOS_CN;
  }

  @Override
  String getTableName() {
    return "key_ratio_cn";
  }

  @Override
  int getCode() {
    return 4;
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
    // Matches the nine values readRecord reads.
    return 9;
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
    RatioRecord3 record = new RatioRecord3();
    // Read order is value1 to value9; moving one read shifts every later value into the wrong
    // field.
    record.value1 = reader.readDoubleVariant();
    record.value2 = reader.readDoubleVariant();
    record.value3 = reader.readDoubleVariant();
    record.value4 = reader.readDoubleVariant();
    record.value5 = reader.readDoubleVariant();
    record.value6 = reader.readDoubleVariant();
    record.value7 = reader.readDoubleVariant();
    record.value8 = reader.readDoubleVariant();
    record.value9 = reader.readDoubleVariant();
    return record;
  }
}
