/*
 * Shared loading and request writing for the three institute tables; each subclass supplies its
 * type code, table name and item bits. Each stored record is two compact floats. readRecord reads
 * them into a PriceRangeRecord, and InstituteRecordSkipper reads the same two, so the pair must
 * change together. write sends the subclass's type code, and loadRecords reads an 8-bit type back
 * to pick the matching static instance on DatabaseManager. The subclass codes 1, 2 and 3 must
 * therefore match the switch cases.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;
import java.util.List;

public abstract class InstituteBase
    extends ListLoader {
  private static final EventListener eventListener = new InstituteRecordSkipper();

  public List getItems() {
    return this.items;
  }

  @Override
  boolean isPersistent() {
    // Only InstituteForeign is persistent; the fund and broker tables are not.
    return this instanceof InstituteForeign;
  }

  @Override
  int getCode() {
    return 7;
  }

  @Override
  RecordBase readRecord(DecimalReader reader) {
    PriceRangeRecord record = new PriceRangeRecord();
    record.firstValue = reader.readFloatCompact();
    record.secondValue = reader.readFloatCompact();
    return record;
  }

  @Override
  BaseLoader loadRecords(DecimalReader reader, TradeDatabaseQuery query,
                         PortfolioEntry portfolioEntry) {
    BaseLoader loader = null;
    // The response names the institute type it belongs to
    switch (reader.readBits(8)) {
      case 1:
        loader = DatabaseManager.instituteForeign.loadRecordsDefault(reader, query, eventListener);
        break;
      case 2:
        loader = DatabaseManager.instituteFund.loadRecordsDefault(reader, query, eventListener);
        break;
      case 3:
        loader = DatabaseManager.instituteBroker.loadRecordsDefault(reader, query, eventListener);
        break;
    }
    // A type other than 1, 2 or 3 matches no case, so the caller gets null.
    return loader;
  }

  @Override
  boolean write(BitWriter writer, PortfolioEntry portfolioEntry, int cursor) {
    // Request layout: 32-bit volume, 8-bit institute type, then the shared header with this
    // table's item bits.
    writer.writeBits(32, portfolioEntry.getVolume().intValue());
    writer.writeBits(8, getInstituteType());
    writeHeader(writer, portfolioEntry, cursor, this.getItemBits());
    return true;
  }

  abstract int getInstituteType();
}
