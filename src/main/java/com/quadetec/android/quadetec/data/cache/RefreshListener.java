/*
 * Re-requests each item reported as received by passing it to DataCache.requestOne with the
 * current static period.
 */
package com.quadetec.android.quadetec.data.cache;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;

class RefreshListener implements ItemReceivedListener {
   @Override
   public void onItemReceived(PortfolioEntry item) {
      DataCache.requestOne(item);
   }
}
