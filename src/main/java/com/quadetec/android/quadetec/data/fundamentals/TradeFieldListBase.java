/*
 * Base for lists of TradeFieldRecord rows. ensureCapacity sizes the array, a decoder fills it,
 * setCount publishes how many rows are valid, and getList exposes that prefix. requestRefresh
 * subscribes an entry so that each update reaches onRefresh through TradeFieldRefreshListener.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.util.Arrays;
import java.util.List;

abstract class TradeFieldListBase
{
   int count;
   com.quadetec.android.quadetec.data.brokerbranch.BrokerBranch key;
   TradeFieldRecord[] records = new TradeFieldRecord[0];
   private List cachedList;
   private final ItemReceivedListener refreshListener = new TradeFieldRefreshListener(this);

   /**
    * Cached until setCount. For example, 8 slots with count 3 give a 3-item view over the array.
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
    * Only grows: a request for 5 on a 10-slot array allocates nothing and keeps the old records
    * for reuse.
    */
   int ensureCapacity(int capacity)
   {
      if(this.records.length < capacity)
      {
         TradeFieldRecord[] newRecords = new TradeFieldRecord[capacity];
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

   abstract TradeFieldRecord createRecord();

   abstract void onRefresh();
}
