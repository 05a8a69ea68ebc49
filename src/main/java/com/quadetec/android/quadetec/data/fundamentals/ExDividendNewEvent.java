package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

/**
 * Ex-dividend event row with one optional 16-bit value after the eight base values. It is not
 * cacheable, unlike the old table.
 */
public class ExDividendNewEvent extends CapitalEventNewBase {
  private short extraValue;

  public int getExtraValue() {
    return extraValue;
  }

  ExDividendNewEvent() {
  }

  @Override
  DataTable getTableType() {
    return DataTable.EX_DIVIDEND_DATES_NEW;
  }

  @Override
  String getTableName() {
    return "ex_dividend_new";
  }

  @Override
  int getRecordType() {
    return 3;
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
    // The extra value is read only when the buffer holds at least 16 more bits. Otherwise it stays
    // 0. For example, a 20-byte buffer has 160 bits, so the read happens at any position up to
    // 144.
    if (reader.position + 16 <= reader.data.length * 8)
      extraValue = (short) reader.readBits(16);
    else
      extraValue = 0;
  }

  @Override
  void readExtra(DecimalReader reader) {
    // This uses the same bounds check as read, so a short payload is left untouched instead of
    // being over-read.
    if (reader.position + 16 <= reader.data.length * 8)
      reader.readBits(16);
  }
}
