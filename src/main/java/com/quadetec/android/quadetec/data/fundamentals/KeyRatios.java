/*
 * Defines the key ratio table. Each record is 31 compact floats read into a RatioRecord2 and
 * stored under "key_ratio", and the table is both cached and prefetched. Incoming frames go
 * through a new FrameResponseHandler built around this table. deleteCached clears the table in the
 * portfolio entry's database. The version is the position of KeyRatio in StatementType, so
 * reordering that enum changes the version.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import java.util.List;

public class KeyRatios
    extends FinancialStatementBase {
  public List<RatioRecord2> getItems() {
    return this.items;
  }

  KeyRatios() {
  }

  @Override
  DataTable getTableType() {
    return DataTable.KEY_RATIOS;
  }

  @Override
  String getTableName() {
    return "key_ratio";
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
    // Equals the 31 values readRecord reads; keep the two in step.
    return 31;
  }

  @Override
  int getVersion() {
    return StatementType.KeyRatio.ordinal();
  }

  @Override
  boolean isCacheable() {
    return true;
  }

  @Override
  boolean isPrefetch() {
    return true;
  }

  public void handleResponse(FrameInfo frame, PortfolioEntry portfolioEntry) {
    // A new FrameResponseHandler wraps this table on every call, so no handler state carries over
    // between frames.
    new FrameResponseHandler(this).handleFrame(frame, portfolioEntry);
  }

  public void deleteCached(PortfolioEntry portfolioEntry) {
    DatabaseManager detailsHolder = portfolioEntry.detailsHolder;
    // The database comes from the entry's detailsHolder, and isCacheable is passed along so the
    // query opens with this table's caching setting.
    TradeDatabaseQuery cursor = new TradeDatabaseQuery(DatabaseManager.context, detailsHolder, this.isCacheable());
    // A null selection is passed, so the delete is not narrowed to particular rows.
    cursor.delete(this.getTableName(), null);
    // Closed right after the delete so the query is not left open.
    cursor.close();
  }

  @Override
  RecordBase readRecord(DecimalReader reader) {
    RatioRecord2 record = new RatioRecord2();
    // Fields are read strictly from value1 to value31. Reordering these lines would store each
    // wire value in a different field.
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
    record.value22 = reader.readFloatCompact();
    record.value23 = reader.readFloatCompact();
    record.value24 = reader.readFloatCompact();
    record.value25 = reader.readFloatCompact();
    record.value26 = reader.readFloatCompact();
    record.value27 = reader.readFloatCompact();
    record.value28 = reader.readFloatCompact();
    record.value29 = reader.readFloatCompact();
    record.value30 = reader.readFloatCompact();
    record.value31 = reader.readFloatCompact();
    return record;
  }
}
