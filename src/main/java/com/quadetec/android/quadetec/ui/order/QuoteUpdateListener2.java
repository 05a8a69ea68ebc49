/*
 * Keeps only portfolio updates for the current symbol and queues UpdateQuoteViewTask on the UI
 * thread for them. An update is skipped while the static quoteUpdating flag shows a task is
 * already running.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class QuoteUpdateListener2 implements ItemUpdatedListener{

	final OrderSubmitActivity activity;
	QuoteUpdateListener2(OrderSubmitActivity activity_){
		activity = activity_;
	}

	@Override
	public void onItemUpdated(final PortfolioEntry q) {
		String key=q.getKey();
		if (PortfolioManager.getCurrentSymbol().compareTo(key) == 0) {
			if (!OrderSubmitActivity.quoteUpdating)
				activity.runOnUiThread(new UpdateQuoteViewTask(this));
		}
	}
}
