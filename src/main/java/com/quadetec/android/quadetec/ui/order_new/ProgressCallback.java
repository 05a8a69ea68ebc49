/*
 * When loading completes, posts a UI-thread task that shows the loading dialog and starts a
 * LoadTask on a new background thread.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class ProgressCallback implements CompletionListener {
	final TradeManagementActivity order;

	ProgressCallback(TradeManagementActivity order) {
		this.order = order;
	}

	public void onComplete() {
		order.runOnUiThread(new ShowProgressRunnable(this));
		new Thread(new LoadTask(this)).start();
	}
}
