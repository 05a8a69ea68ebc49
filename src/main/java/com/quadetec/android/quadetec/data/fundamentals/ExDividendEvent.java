/*
 * Older ex-dividend table: record type 3, table name ex_dividend, cacheable and not prefetched.
 * dispatch opens a TradeDatabaseQuery on the entry's detailsHolder with this table's cacheable
 * flag, deletes from the table with a null second argument, and closes the query.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

public class ExDividendEvent extends CapitalEventBase {
  ExDividendEvent() {
  }

  @Override
  DataTable getTableType() {
    return DataTable.EX_DIVIDEND_DATES;
  }

  @Override
  String getTableName() {
    return "ex_dividend";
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
    return true;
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
}
