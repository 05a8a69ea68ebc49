/*
 * Loader base for the Cn statement tables, routing by table name and 8-bit type to one shared
 * table each. Balance and key ratio lists load only for type 81, and the acc income and acc cash
 * flow lists only for type 67; anything else returns null. Nested blocks are skipped by
 * FinancialStatementCnListener. write builds the same request header as the other statement bases
 * and logs its values.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.util.Log;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

abstract class FinancialStatementCnBase extends ListLoader {
  private final EventListener eventListener =
    new FinancialStatementCnListener(this);

  @Override
  boolean isPersistent() {
    // Persistent only for the four listed Cn kinds.
    return this instanceof BalanceSheetCnStatement
      || this instanceof AccIncomeCnStatement
      || this instanceof AccCashFlowCnTable
      || this instanceof KeyRatiosCn;
  }

  abstract char getCharCode();

  abstract int getSkipCount();

  @Override
  BaseLoader loadRecords(DecimalReader reader,
                         TradeDatabaseQuery cursor,
                         PortfolioEntry c) {
    // Every branch passes the caller's cursor through unchanged; nothing here opens or closes a
    // query.
    int type = reader.readBits(8);
    if (getTableName() == "balance_cn") {
      if (type == 81)
        return DatabaseManager.balanceSheetCn.loadRecordsDefault(reader, cursor, eventListener);
    } else if (getTableName() == "accIncome_cn") {
      if (type == 67)
      {	Log.d("ss", "sAccIncomeStatement");
        return DatabaseManager.accIncomeStatementCn.loadRecordsDefault(reader, cursor, eventListener);
      }
    } else if (getTableName() == "acc_cash_flow_cn") {
    	
      if (type == 67)
      {Log.d("ss", "sAccCashFlowStatement");
        return DatabaseManager.accCashFlowStatementCn.loadRecordsDefault(reader, cursor, eventListener);
      }
    } else if (getTableName() == "key_ratio_cn") {
      if (type == 81) {
        Log.d("ss", "sKeyRatios");
        return DatabaseManager.keyRatiosCn.loadRecordsDefault(reader, cursor, eventListener);
      }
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
   * For min 33 with getItemBits() of 1, the offset is -(3 * 2 + 1) = -7; any other min yields
   * nextDay(min).
   */
  private int startDate(int min, int count) {
    return min == 33
      ? addToPackedDate(count, 2, -(3 * (getItemBits() + 1) + 1))
      : nextDay(min);
  }
}
