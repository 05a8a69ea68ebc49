/*
 * Closes the progress dialog on the UI thread once the wait thread sees that the search has
 * stopped.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

class SearchFinishRunnable implements Runnable {
	final SearchWaitRunnable owner;
	SearchFinishRunnable(SearchWaitRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.getProgressDialog().cancel();
	}
}
