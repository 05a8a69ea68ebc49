/*
 * Shared loader for the margin trade tables, which are split by a period code. Each record is
 * eight variable-length doubles read into a PriceQuote in a fixed order. MarginTradeSkipper reads
 * the same eight, so the two must stay in step. write sends the subclass's period code after the
 * volume, and loadRecords reads it back to pick the month or week instance on DatabaseManager.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;
import java.util.List;

abstract class MarginTradeBase extends ListLoader {
  private static final EventListener eventListener = new MarginTradeSkipper();

  public List getItems() {
    return this.items;
  }

  @Override
  boolean isPersistent() {
    // Only MarginTradeWeek is persistent.
    return this instanceof MarginTradeWeek;
  }

  @Override
  int getCode() {
    return 36;
  }

  @Override
  RecordBase readRecord(DecimalReader reader) {
    PriceQuote quote = new PriceQuote();
    quote.open = reader.readDoubleVariant();
    quote.high = reader.readDoubleVariant();
    quote.low = reader.readDoubleVariant();
    quote.close = reader.readDoubleVariant();
    quote.volume = reader.readDoubleVariant();
    quote.turnover = reader.readDoubleVariant();
    quote.prevClose = reader.readDoubleVariant();
    quote.adjustFactor = reader.readDoubleVariant();
    return quote;
  }

  @Override
  BaseLoader loadRecords(DecimalReader reader, TradeDatabaseQuery query, PortfolioEntry entry) {
    BaseLoader loader = null;
    // The response carries its period code ('M' or 'W')
    switch (reader.readBits(8)) {
      // Code 77 routes to the month table and 87 to the week table; any other code returns null.
      case 77:
        loader = DatabaseManager.marginTradeMonth.loadRecordsDefault(reader, query, eventListener);
        break;
      case 87:
        loader = DatabaseManager.marginTradeWeek.loadRecordsDefault(reader, query, eventListener);
        break;
    }
    return loader;
  }

  @Override
  boolean write(BitWriter writer, PortfolioEntry portfolioEntry, int cursor) {
    // Request layout: 32-bit volume, the period character as 8 bits, then the shared header with
    // this table's item bits.
    writer.writeBits(32, portfolioEntry.getVolume().intValue());
    writer.writeBits(8, getPeriodCode());
    writeHeader(writer, portfolioEntry, cursor, getItemBits());
    return true;
  }

  /**
   * The returned character is written as 8 bits and must be 'M' or 'W' for loadRecords to find a
   * table.
   */
  abstract char getPeriodCode();
}
