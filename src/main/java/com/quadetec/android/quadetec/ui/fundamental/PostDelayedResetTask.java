/*
 * Posts ClearQuarterLabelsTask to run 500 ms later.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.os.Handler;

class PostDelayedResetTask implements Runnable {

   final CommoditySelectClickListener2 listener;
   PostDelayedResetTask(CommoditySelectClickListener2 listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
   	// new Handler() uses the calling thread's Looper, which is the UI thread when this runs
   	// through runOnUiThread.
   	new Handler().postDelayed(new ClearQuarterLabelsTask(this), 500);
   }
}
