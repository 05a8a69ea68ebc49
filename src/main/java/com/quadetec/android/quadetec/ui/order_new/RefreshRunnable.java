/*
 * Reapplies the commodity from the activity's startDate with the flag true, reaching the activity
 * through the callback.
 */
package com.quadetec.android.quadetec.ui.order_new;

class RefreshRunnable implements Runnable {
	final RefreshCallback callback;

	RefreshRunnable(RefreshCallback callback) {
		this.callback = callback;
	}

	public void run() {
		callback.order
				.applyCommodity(callback.order.startDate, true);
	}
}
