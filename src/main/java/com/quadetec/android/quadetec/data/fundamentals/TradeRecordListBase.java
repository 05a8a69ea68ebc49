/*
 * Base for lists of QuadValue rows, used by BrokerBranchTradeList. A decoder sizes the array with
 * ensureCapacity, fills it and publishes the valid count with setCount, and getList exposes that
 * prefix. Two subscriptions are offered through separate listener objects: requestRefresh leads to
 * onRefresh, and requestReload leads to onReload.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.util.Arrays;
import java.util.List;

abstract class TradeRecordListBase
{
   int count;
   QuadValue[] records = new QuadValue[0];
   private List cachedList;
   private final ItemReceivedListener refreshListener = new TradeListRefreshListener(this);
   private final ItemReceivedListener reloadListener = new TradeListReloadListener(this);

   /**
    * Cached until setCount. For example, 10 slots with count 4 give a 4-item view backed by the
    * array.
    */
   List getList()
   {
      if(this.cachedList == null)
      {
         this.cachedList = Arrays.asList(this.records);
         if(this.count < this.records.length)
         {
            this.cachedList = this.cachedList.subList(0, this.count);
         }
      
      }
   
      return this.cachedList;
   }

   /**
    * Only grows; a request for fewer slots reuses the existing records and still returns the
    * requested number, which callers use as the row count.
    */
   int ensureCapacity(int capacity)
   {
      if(this.records.length < capacity)
      {
         QuadValue[] newRecords = new QuadValue[capacity];
         for(int i = 0; i < capacity; ++i)
         {
            newRecords[i] = this.createRecord();
         }
      
         this.records = newRecords;
      }
   
      return capacity;
   }

   void setCount(int count)
   {
      this.count = count;
      this.cachedList = null;
   }

   void requestRefresh(PortfolioEntry entry)
   {
      if(entry != null)
      {
         StockRecord.subscribe(new PortfolioEntry[] {entry}, this.refreshListener);
      }
   
   }

   /**
    * Uses its own listener, so received items call onReload rather than onRefresh.
    */
   void requestReload(PortfolioEntry entry)
   {
      if(entry != null)
      {
         StockRecord.subscribe(new PortfolioEntry[] {entry}, this.reloadListener);
      }
   
   }

   abstract QuadValue createRecord();

   /**
    * The entry cached for PortfolioManager's current symbol; it may be null, as getBranchCount
    * allows.
    */
   static PortfolioEntry getCurrentQuery()
   {
      String symbol = PortfolioManager.getCurrentSymbol();
      return PortfolioManager.symbolCache.get(symbol);
   }

   abstract void onRefresh();

   abstract void onReload();

}
