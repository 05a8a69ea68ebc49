/*
 * Callback handed a PortfolioEntry after its item is updated.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

public abstract interface ItemUpdatedListener
{
  public abstract void onItemUpdated(PortfolioEntry entry);
}
