/*
 * Newer ex-right table: record type 2, table name ex_right_new, not cacheable. After the eight
 * base values it decodes an optional trailing 16-bit value. dispatch deletes from its table
 * through a query on the entry's detailsHolder.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

public class ExRightNewEvent extends CapitalEventNewBase {
  private short extraValue;

  /**
   * Unlike the base getters, this widens without masking, so the result ranges from -32768 to
   * 32767.
   */
  public int getExtraValue() {
    return extraValue;
  }

  ExRightNewEvent() {
  }

  @Override
  DataTable getTableType() {
    return DataTable.EX_RIGHT_DATES_NEW;
  }

  @Override
  String getTableName() {
    return "ex_right_new";
  }

  @Override
  int getRecordType() {
    return 2;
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

  public void dispatch(PortfolioEntry c) {
    DatabaseManager db = c.detailsHolder;
    TradeDatabaseQuery dbf = new TradeDatabaseQuery(DatabaseManager.context, db, isCacheable());
    dbf.delete(getTableName(), null);
    dbf.close();
  }

  @Override
  void reset() {
    super.reset();
    extraValue = 0;
  }

  @Override
  void decode(DecimalReader reader) {
    super.decode(reader);
    int size = reader.position;
    // The trailing value is optional. It is read only if at least 16 bits remain, and otherwise it
    // defaults to 0.
    if (reader.position + 16 <= reader.data.length * 8)
      extraValue = (short) reader.readBits(16);
    else
      extraValue = 0;
  }

  @Override
  void readExtra(DecimalReader reader) {
    // Runs after the listener skips the fixed block. It consumes and discards the optional 16-bit
    // trailing value when at least 16 bits remain, keeping later reads aligned.
    int size = reader.position;
    if (reader.position + 16 <= reader.data.length * 8)
      reader.readBits(16);
  }
}
