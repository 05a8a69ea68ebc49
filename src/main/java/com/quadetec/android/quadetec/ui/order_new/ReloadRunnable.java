/*
 * Marks a reload as pending on the activity, then asks the activity to refresh on the UI thread.
 */
package com.quadetec.android.quadetec.ui.order_new;

class ReloadRunnable implements Runnable {
	final LoadTask runner;

	ReloadRunnable(LoadTask runner) {
		this.runner = runner;
	}

	public void run() {
		runner.progress.order.reloadPending = true;
		runner.progress.order.refreshOnUiThread();
	}
}
