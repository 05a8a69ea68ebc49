/*
 * Quote-update callback registered with StockRecord in onResume. Each update is moved to the UI
 * thread, where PortfolioValueUpdateTask recalculates implied volatility and refreshes the list.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class PortfolioValueListener
  implements ItemUpdatedListener
{
  final WarrantPortfolioActivity owner;

  PortfolioValueListener(WarrantPortfolioActivity activity)
  {
    owner = activity;
  }

  @Override
  public void onItemUpdated(PortfolioEntry entry)
  {
    this.owner.runOnUiThread(new PortfolioValueUpdateTask(this));
  }
}
