/*
 * Callback handed a PortfolioEntry whose item has changed.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

public abstract interface ItemChangedListener
{
  public abstract void onItemChanged(PortfolioEntry entry);
}
