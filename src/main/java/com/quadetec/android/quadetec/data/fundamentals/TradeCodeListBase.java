/*
 * Base for lists of BranchRecord rows. A subclass supplies createRecord and onRefresh. A decoder
 * sizes the array with ensureCapacity, fills it and publishes the valid row count with setCount,
 * and callers read the rows through getList. requestRefresh subscribes an entry so that each
 * received item triggers onRefresh through TradeCodeReloadListener.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranch;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.util.Arrays;
import java.util.List;

abstract class TradeCodeListBase
{
   int count;
   BrokerBranch key;
   BranchRecord[] records = new BranchRecord[0];
   List list;
   private List cachedList;
   private final ItemReceivedListener refreshListener = new TradeCodeReloadListener(this);

   public BrokerBranch getKey()
   {
      return this.key;
   }

   /**
    * Built lazily and kept until setCount clears it. It is trimmed to count: for example, 10 slots
    * with count 4 give a 4-item view backed by the array.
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

   int ensureCapacity(int capacity)
   {
      // Emptying the array first means every call allocates capacity fresh records, so a list
      // handed out earlier stays backed by the old array.
      this.records = new BranchRecord[0];
      if(this.records.length < capacity)
      {
         BranchRecord[] newRecords = new BranchRecord[capacity];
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

   abstract BranchRecord createRecord();

   static PortfolioEntry getCurrentQuery()
   {
      String symbol = PortfolioManager.getCurrentSymbol();
      return PortfolioManager.symbolCache.get(symbol);
   }

   abstract void onRefresh();
}
