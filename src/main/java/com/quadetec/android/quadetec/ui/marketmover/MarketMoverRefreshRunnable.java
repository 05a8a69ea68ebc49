/*
 * Rebuilds and redraws the quote list unless the activity is paused, and reports an empty result
 * with a toast.
 */
package com.quadetec.android.quadetec.ui.marketmover;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

class MarketMoverRefreshRunnable implements Runnable {

	final Q98_MarketMoverActivity activity;

	MarketMoverRefreshRunnable(final Q98_MarketMoverActivity context) {
		this.activity = context;
	}

	@Override
	public void run() {
		if (!activity.paused) {
			activity.reloadQuoteList();
			activity.refreshList();
			// A non-empty list jumps to row 0 only on the first refresh after a request. An empty
			// list shows no_stock every time, and firstLoad is cleared either way.
			if ((activity.quoteList.size() != 0) && activity.firstLoad)
				activity.headScroll.getListView().setSelection(0);
			else
				if (activity.quoteList.size() == 0)
					ToastHelper.showToast(activity.activityContext, activity.getResources().getString(R.string.no_stock));
			activity.firstLoad = false;
		}
	}
}
