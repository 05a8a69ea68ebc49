/*
 * Runs on the UI thread to refresh the activity's order book with its stored orderBookKey.
 */
package com.quadetec.android.quadetec.ui.order_new;

class OrderBookRefreshTask implements Runnable {
	final ClientUpdateListener listener;

	OrderBookRefreshTask(ClientUpdateListener listener) {
		this.listener = listener;
	}

	public void run() {
		this.listener.activity.orderBook
				.refresh(this.listener.activity.orderBookKey);
	}
}
