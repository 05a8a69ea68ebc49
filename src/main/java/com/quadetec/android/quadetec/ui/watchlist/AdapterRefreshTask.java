/*
 * Runnable that tells the watchlist's list adapter its data changed, so the list redraws its rows.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class AdapterRefreshTask
  implements Runnable
{
  final WarrantPortfolioActivity watchlist;

  AdapterRefreshTask(WarrantPortfolioActivity watchlist)
  {
    this.watchlist = watchlist;
  }

  public void run()
  {
    this.watchlist.listAdapter.notifyDataSetChanged();
  }
}
