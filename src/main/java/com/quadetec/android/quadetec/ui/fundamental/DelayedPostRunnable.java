/*
 * Posts a ClearStockLabelsTask to run 500 ms later through a Handler created on the thread that
 * runs this, which is the UI thread when started via runOnUiThread.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.os.Handler;

/* package */class DelayedPostRunnable implements Runnable {
  final CommoditySelectClickListener clickListener;

  DelayedPostRunnable(CommoditySelectClickListener commoditySelectClickListener) {
    this.clickListener = commoditySelectClickListener;
  }

  public void run() {
    new Handler().postDelayed(new ClearStockLabelsTask(this), 500L);
  }
}
