/*
 * Sets up TradeBrokerBase for table TRADE_FUND, named trade_fund, with trade type 2 and version
 * -1, and with caching and prefetch both off.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class FundTradeData extends TradeBrokerBase
{
   FundTradeData()
   {
   }

   @Override
   DataTable getTableType()
   {
      return DataTable.TRADE_FUND;
   }

   @Override
   String getTableName()
   {
      return "trade_fund";
   }

   @Override
   int getTradeType()
   {
      return 2;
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
