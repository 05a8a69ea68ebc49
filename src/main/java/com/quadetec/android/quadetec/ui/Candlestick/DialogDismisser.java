/*
 * Cancels the fragment's progress dialog; TimeoutWaiter posts it on the UI thread when the dialog
 * closed in time.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

class DialogDismisser implements Runnable {

	final TimeoutWaiter waiter;

	DialogDismisser(TimeoutWaiter mTimerTask) {
		this.waiter = mTimerTask;
	}

	@Override
	public void run() {
		waiter.panel.progressDialog.cancel();
	}
}
