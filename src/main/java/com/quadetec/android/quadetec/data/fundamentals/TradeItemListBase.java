/*
 * Base for lists of PriceSnapshot rows. ensureCapacity supplies the array, a decoder fills it,
 * setCount publishes the valid count, and getList exposes that prefix. requestRefresh subscribes
 * an entry so that updates reach onRefresh through TradeItemRefreshListener.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.util.Arrays;
import java.util.List;

abstract class TradeItemListBase
{
   int count;
   List exposedList;
   PriceSnapshot[] records = new PriceSnapshot[0];
   private List cachedList;
   private final ItemReceivedListener refreshListener = new TradeItemRefreshListener(this);

   /**
    * Cached until setCount clears it. For example, 6 slots with count 2 give a 2-item view.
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
      // Starting from an empty array means every call allocates capacity fresh snapshots, so a
      // list handed out earlier keeps its old rows.
      this.records = new PriceSnapshot[0];
      if(this.records.length < capacity)
      {
         PriceSnapshot[] newRecords = new PriceSnapshot[capacity];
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

   abstract PriceSnapshot createRecord();

   abstract void onRefresh();

}
