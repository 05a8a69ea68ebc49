/*
 * While a client is logged in, passes page 0 with the full count of the activity's stock ids to
 * Sector.setPage and subscribes to quotes for the same list. When logged out, it does nothing.
 */
package com.quadetec.android.quadetec.ui.emerging;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.tick.StockRecord;

class SyncRunnable implements Runnable
{
   final EmergingRankingActivity activity;
   SyncRunnable(EmergingRankingActivity activity)
   {
      this.activity = activity;
   }

   public void run()
    {
        if(Client.isLoggedIn())
        {
                
            Sector.setPage(0, activity.stockIds.size(), activity.stockIds);
            StockRecord.subscribeQuoteList(activity.stockIds);
        }
    }
}
