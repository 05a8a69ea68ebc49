/*
 * Closes the fragment's progress dialog on the UI thread once the wait loop sees the search
 * finish.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

class DismissWaitRunnable implements Runnable {

	final WaitForServerRunnable waiter;

	DismissWaitRunnable(WaitForServerRunnable waiter) {
		this.waiter = waiter;
	}

	public void run() {
		waiter.fragment.progressDialog.cancel();
	}
}
