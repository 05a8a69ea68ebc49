/*
 * Older ex-right table: record type 2, table name ex_right, cacheable and not prefetched. dispatch
 * opens a TradeDatabaseQuery on the entry's detailsHolder with this table's cacheable flag,
 * deletes from the table with a null second argument, and closes the query.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

public class ExRightEvent extends CapitalEventBase {
  ExRightEvent() {
  }

  @Override
  DataTable getTableType() {
    return DataTable.EX_RIGHT_DATES;
  }

  @Override
  String getTableName() {
    return "ex_right";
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
