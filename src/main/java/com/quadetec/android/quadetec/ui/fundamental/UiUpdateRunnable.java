/*
 * Executes on the UI thread for a data-table change to the fragment's company. For any of the
 * futures or stock trade tables, or the foreign institute table, it redraws the fragment's broker
 * view as the three-corps tab.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;

class UiUpdateRunnable implements Runnable 
{
   private final int eventType;
   
   UiUpdateRunnable(CompanyUpdateListener3 companyUpdateListener2, int eventType) {
      
      this.owner = companyUpdateListener2;
      this.eventType = eventType;
   }

   public void run() 
   {
       // Other table ordinals match none of these tests, so changes to unrelated tables leave the
       // view unchanged.
       if (eventType == DataTable.FUTURES_TRADE_BROKER.ordinal()||eventType == DataTable.FUTURES_TRADE_FOREIGN.ordinal()||eventType == DataTable.FUTURES_TRADE_FUND.ordinal()||eventType ==  DataTable.TRADE_BROKER.ordinal()||eventType == DataTable.TRADE_FOREIGN.ordinal()||eventType == DataTable.TRADE_FUND.ordinal()||eventType ==DataTable.INSTITUTE_FOREIGN.ordinal()) 
       {
            // broker is null until the fragment's onActivityCreated has run.
            if(owner.fragment.broker!=null)
            {
           
            owner.fragment.broker.updateLayoutForType(FundamentalTab2.Three_Corps.ordinal());
            }
         
       }
   }
   final CompanyUpdateListener3 owner;
}
