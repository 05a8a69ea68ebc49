/*
 * When a load completes, posts a RefreshRunnable to the UI thread so the activity reapplies its
 * commodity there.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class RefreshCallback implements CompletionListener {
	final TradeManagementActivity order;

	RefreshCallback(TradeManagementActivity order) {
		this.order = order;
	}

	public void onComplete() {
		order.runOnUiThread(new RefreshRunnable(this));
	}
}
