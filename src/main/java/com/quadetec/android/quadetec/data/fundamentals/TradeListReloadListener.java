/*
 * Routes every item-received notification to its owner's onReload, the reload half of
 * TradeRecordListBase's two subscriptions.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;

class TradeListReloadListener implements ItemReceivedListener
{
   final TradeRecordListBase owner;

   TradeListReloadListener(TradeRecordListBase owner)
   {
      this.owner = owner;
   }

   @Override
   public void onItemReceived(PortfolioEntry entry)
   {
      this.owner.onReload();
   }
}
