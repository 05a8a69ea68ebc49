/*
 * Receives status changes from the data layer. When the changed entry is the very object the
 * fragment holds as its company, it posts a UiUpdateRunnable carrying the table's ordinal to the
 * UI thread.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.util.Log;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

/**
 * Forwards data updates of the fragment's current company
 * to the UI thread.
 */
class CompanyUpdateListener3 implements StatusCallback 
{
   CompanyUpdateListener3(FundamentalFragment fundamentalFragment) 
   {
      this.fragment = fundamentalFragment;
   }

   public void onStatusChanged(PortfolioEntry updatedCompany, DataTable events) 
   {
     Log.d("come", "update company"+(updatedCompany == fragment.company));
      Log.d("come", "OptionNumber ="+fragment.pageMode);

      // The ordinal is passed on instead of the enum; UiUpdateRunnable compares it against table
      // ordinals.
      int eventType = events.ordinal();    
      
         // This is an identity comparison, so a different object for the same symbol is ignored.
         if (updatedCompany == fragment.company) 
         {
            Log.d("come", "update pi = 0");
            
            // The static activity may be cleared in FundamentalFragment.onDestroy, and updates
            // arriving after that are dropped.
            if(FundamentalFragment.activity!=null)
            {
               FundamentalFragment.activity.runOnUiThread( new UiUpdateRunnable(this,eventType));
            }
            
         }
      
    
   }
   

   final FundamentalFragment fragment;

}
