/*
 * Quote listener for the submit screen. Each onItemUpdated posts a QuoteUpdateRunnable2 to the UI
 * thread without using the item, so the runnable rereads the quote for the current contract.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class QuoteUpdateListener4 implements ItemUpdatedListener {

   final Q98ProFutureSubmitActivity activity;

   QuoteUpdateListener4(Q98ProFutureSubmitActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemUpdated(PortfolioEntry item) {
      this.activity.runOnUiThread(new QuoteUpdateRunnable2(this));
   }
}
