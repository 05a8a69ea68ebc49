/*
 * Loader base for the financial statement tables; it routes an incoming list to the matching
 * shared table and builds the request for it. loadRecords reads an 8-bit type, then uses this
 * loader's table name and that type to pick a DatabaseManager table. It passes the reader to that
 * table's loadRecordsDefault with a FinancialStatementListener bound to this loader. An unmatched
 * name or type returns null. write emits the volume, the char code, a constant 1, a start date and
 * the period count.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.util.Log;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

abstract class FinancialStatementBase<T> extends ListLoader<T> {
  private final EventListener eventListener =
    new FinancialStatementListener(this);

  @Override
  boolean isPersistent() {
    // Persistent only for the four listed statement kinds.
    return this instanceof BalanceSheetStatement
      || this instanceof KeyRatios
      || this instanceof AccCombineCashFlowTable
      || this instanceof AccCombineIncomeStatement;
  }

  abstract char getCharCode();

  abstract int getSkipCount();

  @Override
  BaseLoader loadRecords(DecimalReader reader,
                         TradeDatabaseQuery cursor,
                         PortfolioEntry c) {
    // Within each family, 81 and 82 pick the plain and combine tables, and where offered 67 and 68
    // pick the acc and accCombine tables.
    int type = reader.readBits(8);
    if (getTableName() == "balance") {
      if (type == 81)
        return DatabaseManager.balanceSheet.loadRecordsDefault(reader, cursor, eventListener);
      if (type == 82)
        return DatabaseManager.combineBalanceSheet.loadRecordsDefault(reader, cursor, eventListener);
    } else if (getTableName() == "accCombineIncome"
      || getTableName() == "accIncome"
      || getTableName() == "income"
      || getTableName() == "combineIncome") {
      if (type == 81) {
        // For types 81 and 82, the income and cash-flow branches open their own query on the
        // entry's detailsHolder with false as the cacheable flag. They close that query after
        // loading rather than using the passed cursor.
        TradeDatabaseQuery cursors =
          new TradeDatabaseQuery(DatabaseManager.context, c.detailsHolder, false);
        BaseLoader result = DatabaseManager.incomeStatement.loadRecordsDefault(reader, cursors, eventListener);
        cursors.close();
        return result;
      }
      if (type == 82) {
        TradeDatabaseQuery cursors =
          new TradeDatabaseQuery(DatabaseManager.context, c.detailsHolder, false);
        BaseLoader result = DatabaseManager.combineIncomeStatement.loadRecordsDefault(reader, cursors, eventListener);
        cursors.close();
        return result;
      }

      // Types 67 and 68 load through the caller's cursor and leave it open for the caller.
      if (type == 68)
        return DatabaseManager.accCombineIncomeStatement.loadRecordsDefault(reader, cursor, eventListener);
      if (type == 67) {
        Log.d("ss", "sAccIncomeStatement");
        return DatabaseManager.accIncomeStatement.loadRecordsDefault(reader, cursor, eventListener);
      }
    } else if (getTableName() == "acc_combine_cash_flow"
      || getTableName() == "acc_cash_flow"
      || getTableName() == "combine_cash_flow"
      || getTableName() == "cash_flow") {

      if (type == 81) {
        TradeDatabaseQuery cursors =
          new TradeDatabaseQuery(DatabaseManager.context, c.detailsHolder, false);
        BaseLoader result = DatabaseManager.cashFlowStatement.loadRecordsDefault(reader, cursors, eventListener);
        cursors.close();
        return result;
      }
      if (type == 82) {
        TradeDatabaseQuery cursors =
          new TradeDatabaseQuery(DatabaseManager.context, c.detailsHolder, false);
        BaseLoader result = DatabaseManager.combineCashFlowStatement.loadRecordsDefault(reader, cursors, eventListener);
        cursors.close();
        return result;
      }

      if (type == 68)
        return DatabaseManager.accCombineCashFlowStatement.loadRecordsDefault(reader, cursor, eventListener);
      if (type == 67) {
        Log.d("ss", "sAccCashFlowStatement");
        return DatabaseManager.accCashFlowStatement.loadRecordsDefault(reader, cursor, eventListener);
      }
    } else if (getTableName() == "key_ratio") {
      // Key ratios offer only 81 and 82; any other type falls through to null.
      if (type == 81) {
        Log.d("ss", "sKeyRatios");
        return DatabaseManager.keyRatios.loadRecordsDefault(reader, cursor, eventListener);
      }
      if (type == 82)
        return DatabaseManager.combineKeyRatios.loadRecordsDefault(reader, cursor, eventListener);
    }
    return null;
  }

  @Override
  boolean write(BitWriter writer, PortfolioEntry c, int min) {
    // The header is a 32-bit volume, an 8-bit char code, a constant 1 in 8 bits, then a 16-bit
    // start date and a 16-bit period count.
    writer.writeBits(32, c.getVolume().intValue());
    writer.writeBits(8, getCharCode());
    writer.writeBits(8, 1);
    int count = getPeriodCount(c);
    writer.writeBits(16, startDate(min, count));
    writer.writeBits(16, count);
    return true;
  }

  /**
   * When min is 33, the start comes from addToPackedDate(count, 2, offset) with offset -(3 *
   * (getItemBits() + 1) + 1); for example, getItemBits() of 3 gives -13. Any other min gives
   * nextDay(min).
   */
  private int startDate(int min, int count) {
    return min == 33
      ? addToPackedDate(count, 2, -(3 * (getItemBits() + 1) + 1))
      : nextDay(min);
  }
}
