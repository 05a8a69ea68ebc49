/*
 * Forwards every item-received notification to its owner's onRefresh, whichever entry arrived.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;

class TradeCodeReloadListener implements ItemReceivedListener
{
   final TradeCodeListBase owner;

   TradeCodeReloadListener(TradeCodeListBase owner)
   {
      this.owner = owner;
   }

   @Override
   public void onItemReceived(PortfolioEntry entry)
   {
      this.owner.onRefresh();
   }
}
