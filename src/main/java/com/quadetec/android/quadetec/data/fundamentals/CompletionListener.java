/*
 * Turns any item-received callback into a refresh of the owning record list, whichever portfolio
 * entry arrived.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;

class CompletionListener
  implements ItemReceivedListener
{
  final RecordListBase owner;
  
  CompletionListener(RecordListBase owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onItemReceived(PortfolioEntry item)
  {
    owner.onRefresh();
  }
}
