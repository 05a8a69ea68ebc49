/*
 * Reacts to quote updates for symbols the ranking activity shows. The updated symbol, plus the US
 * index symbol when one is set, is added at most once each to the shared marked-symbol list under
 * its lock. The activity's delayed task is then posted to the UI thread.
 */
package com.quadetec.android.quadetec.ui.emerging;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class EmergingQuoteListener implements ItemUpdatedListener
{
   final EmergingRankingActivity activity;
   EmergingQuoteListener(EmergingRankingActivity activity)
   {
      this.activity = activity;
   }
   public void onItemUpdated(PortfolioEntry entry)
    {
        String symbol = entry.getKey();
        // Updates for symbols outside the activity's stock ids are ignored and post nothing.
        if ( activity.stockIds.contains(symbol))
        {
            // Add to unusedList
            String usIndexSymbol = PortfolioManager.getUsIndex();
                        
            synchronized (EmergingRankingActivity.unusedList)
            {
                if(! EmergingRankingActivity.unusedList.contains(symbol))
                {
                    EmergingRankingActivity.unusedList.add(symbol);
                }

                // An empty string from getUsIndex means no index symbol, so nothing extra is
                // added.
                if((! "".equals(usIndexSymbol)) && (! EmergingRankingActivity.unusedList.contains(usIndexSymbol)))
                {
                    EmergingRankingActivity.unusedList.add(usIndexSymbol);
                }
            }

            activity.runOnUiThread(activity.delayedTask);
        }

    }
}
