/*
 * Runs on behalf of a RevenueDataListener and acts only for the "HISTORIC_REVENUE" type. It sets
 * the revenue fragment's page count, redraws its page indicators and loads revenue-in-millions
 * data into each page of the revenue broker.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;

class HistoricRevenueRunnable implements Runnable 
{

   private final String revenueType;

   HistoricRevenueRunnable(RevenueDataListener revenueDataListener, String type) 
   {
      this.owner = revenueDataListener;
      this.revenueType = type;
   }

   public void run() 
   {
     Log.d("come", "fa_company ="+RevenueFragment.savedPageCount);
      
      if (revenueType.equals("HISTORIC_REVENUE")) 
      {
         // Q98F builds show one page and others show two; with two pages, the loop loads page 0
         // and then page 1.
         if (Quadetec.isQ98F()) 
         {
           owner.revenueFragment.pageCount=1;
         }
         else
         owner.revenueFragment.pageCount=2;
         owner.revenueFragment.updatePageIndicators(owner.revenueFragment.pageCount);
         for(int i=0;i<owner.revenueFragment.pageCount;i++)
         {
           switch(i)
           {
           case 0:
              owner.revenueFragment.revenueBroker.loadData(FundamentalTab.Revenues_In_Millions.ordinal(),0);
             break;
         
           case 1:
              owner.revenueFragment.revenueBroker.loadData(FundamentalTab.Revenues_In_Millions.ordinal(),1);
             break;

           // Only pages 0 and 1 have data to load, so higher indexes are skipped.
           default:
             break;
         }
         }
      }
   }
   final RevenueDataListener owner;


}
