/*
 * Runnable that tells the activity's order adapter, reached through the refresh handler, to
 * redraw; OrderQueryRefreshHandler posts it to the UI thread.
 */
package com.quadetec.android.quadetec.ui.order;

class DataSetChangedNotifier implements Runnable {
	final OrderQueryRefreshHandler handler;

	DataSetChangedNotifier(OrderQueryRefreshHandler handler) {
		this.handler = handler;
	}

	public void run() {
		this.handler.activity.orderAdapter.notifyDataSetChanged();
	}
}
