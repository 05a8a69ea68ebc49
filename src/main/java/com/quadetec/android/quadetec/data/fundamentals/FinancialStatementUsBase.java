/*
 * Loader base for the Us statement tables. loadRecords consumes the type byte so the reader stays
 * aligned, then routes by table name alone to the balance, income, cash flow or key ratio table.
 * Any other name returns null. Nested blocks are skipped through FinancialStatementUsListener, and
 * write sends the common request header and logs it.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.util.Log;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

abstract class FinancialStatementUsBase<T> extends ListLoader<T> {
  private final EventListener eventListener =
    new FinancialStatementUsListener(this);

  @Override
  boolean isPersistent() {
    // Persistent only for the four listed Us kinds.
    return this instanceof CashFlowStatementUs
      || this instanceof IncomeStatementUsHistory
      || this instanceof BalanceSheetUsStatement
      || this instanceof KeyRatiosUs;
  }

  abstract char getCharCode();

  abstract int getSkipCount();

  @Override
  BaseLoader loadRecords(DecimalReader reader,
                         TradeDatabaseQuery cursor,
                         PortfolioEntry c) {
    // The record type byte is read but not used for US tables
    reader.readBits(8);
    // Each branch loads through the caller's cursor and leaves it open.
    if (getTableName() == "balance_us") {
      return DatabaseManager.balanceSheetUs.loadRecordsDefault(reader, cursor, eventListener);
    } else if (getTableName() == "income_us") {
      return DatabaseManager.incomeStatementUs.loadRecordsDefault(reader, cursor, eventListener);
    } else if (getTableName() == "cash_flow_us") {
      return DatabaseManager.cashFlowStatementUs.loadRecordsDefault(reader, cursor, eventListener);
    } else if (getTableName() == "key_ratio_us") {
      return DatabaseManager.keyRatiosUs.loadRecordsDefault(reader, cursor, eventListener);
    }
    return null;
  }

  @Override
  boolean write(BitWriter writer, PortfolioEntry c, int min) {
    // The header is a 32-bit volume, an 8-bit char code, a constant 1, then a 16-bit start date
    // and a 16-bit period count.
    writer.writeBits(32, c.getVolume().intValue());
    writer.writeBits(8, getCharCode());
    writer.writeBits(8, 1);
    int count = getPeriodCount(c);
    writer.writeBits(16, startDate(min, count));
    writer.writeBits(16, count);
    Log.d("ss", "table = " + getTableName());
    Log.d("ss", "startDate = " + startDate(min, count));
    Log.d("ss", "endDate = " + count);
    return true;
  }

  /**
   * min 33 steps back from count through addToPackedDate with an offset of -(3 * (getItemBits() +
   * 1) + 1); any other min gives nextDay(min).
   */
  private int startDate(int min, int count) {
    return min == 33
      ? addToPackedDate(count, 2, -(3 * (getItemBits() + 1) + 1))
      : nextDay(min);
  }
}
