/*
 * Shows the portfolioitem_full toast. WatchlistConfirmListener posts it to the UI thread in place
 * of adding the symbol when the item limit is reached.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class PortfolioFullRunnable implements Runnable {

	final WatchlistConfirmListener parent;

	PortfolioFullRunnable(final WatchlistConfirmListener parent_p) {
		this.parent = parent_p;
	}

	@Override
	public void run() {
		ToastHelper.showToast(this.parent.clickListener.adapter.activity.context, this.parent.clickListener.adapter.activity.context.getResources().getString(
				ResourceIds2.portfolioitem_full));
	}
}
