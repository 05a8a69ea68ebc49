/*
 * Sets up TradeBrokerBase for table TRADE_FOREIGN, named trade_foreign, with trade type 1 and
 * version -1, and with caching and prefetch both off.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class ForeignTradeData extends TradeBrokerBase
{
   ForeignTradeData()
   {
   }

   @Override
   DataTable getTableType()
   {
      return DataTable.TRADE_FOREIGN;
   }

   @Override
   String getTableName()
   {
      return "trade_foreign";
   }

   @Override
   int getTradeType()
   {
      return 1;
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
