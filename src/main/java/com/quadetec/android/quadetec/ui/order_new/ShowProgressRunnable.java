/*
 * Shows the shared static loading dialog unless it is already showing, so repeated posts do not
 * call show again.
 */
package com.quadetec.android.quadetec.ui.order_new;

class ShowProgressRunnable implements Runnable {
	final ProgressCallback callback;

	ShowProgressRunnable(ProgressCallback callback) {
		this.callback = callback;
	}

	public void run() {
		if (!TradeManagementActivity.loadingDialog.isShowing()) {
			TradeManagementActivity.loadingDialog.show();
		}
	}
}
