/*
 * Cash dividend form of DividendSplitBase: rows come from the "cash_dividend" table with 12-bit
 * items, and it is neither cached nor prefetched.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class CashDividend extends DividendSplitBase
{
  CashDividend()
  {
  }

  @Override
  String getTableName()
  {
    return "cash_dividend";
  }

  @Override
  int getItemBits()
  {
    return 12;
  }

  @Override
  int getVersion()
  {
    return -1;
  }

  @Override
  boolean isCacheable()
  {
    return false;
  }

  @Override
  boolean isPrefetch()
  {
    return false;
  }
}
