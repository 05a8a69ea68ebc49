/*
 * Callback handed a PortfolioEntry when its item is received.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

public abstract interface ItemReceivedListener
{
  public abstract void onItemReceived(PortfolioEntry entry);
}
