/*
 * Receives the trade-refresh completion callback and hands the screen update to the activity's UI
 * thread through a RefreshDisplayRunnable.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.fundamentals.TradeRefreshCallback;

class BranchDataChangeListener implements TradeRefreshCallback    
{

   BranchDataChangeListener(BrokerBranchInOut brokerBranchInOut) {
      
      activity = brokerBranchInOut;
   }

   public void onComplete() 
   {
      activity.runOnUiThread( new RefreshDisplayRunnable(this));
   }
   
   final BrokerBranchInOut activity;

}
