/*
 * When commodity data reports completion, this hands the work to the activity's UI thread, where
 * CommodityUpdateTask starts an implied-volatility pass and refreshes the list.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class CommodityUpdateListener
  implements CompletionListener
{
  final WarrantPortfolioActivity owner;

  CommodityUpdateListener(WarrantPortfolioActivity activity)
  {
    owner = activity;
  }

  @Override
  public void onComplete()
  {
    this.owner.runOnUiThread(new CommodityUpdateTask(this));
  }
}
