/*
 * Runs on the UI thread after a commodity completion. It logs the refresh count, launches a
 * background implied-volatility thread and then queues a list refresh.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.util.Log;

class CommodityUpdateTask
  implements Runnable
{
  final CommodityUpdateListener listener;

  CommodityUpdateTask (CommodityUpdateListener commodityListener)
  {
    listener = commodityListener;
  }

  @Override
  public void run()
  {
    Log.d("testWA", "mCommodityUpdate" + this.listener.owner.refreshCount);
    this.listener.owner.startImpliedVolCalc();
    this.listener.owner.refreshView();
  }
}
