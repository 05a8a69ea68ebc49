package com.quadetec.android.quadetec.ui.commodityselector;

/**
 * Reruns the activity's search from the current input with async false; the activity shares one
 * instance as refreshRunnable.
 */
class SearchRunnable implements Runnable {
	final PortfolioAddActivity activity;

	SearchRunnable(PortfolioAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.performSearch(false);
	}
}
