/*
 * Tells the plan's list adapter that its data changed; RefreshAdapterTask posts it to the UI
 * thread.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class NotifyAdapterTask implements Runnable {
	final RefreshAdapterTask task;

	NotifyAdapterTask(final RefreshAdapterTask task) {
		this.task = task;
	}

	public void run() {
		task.plan.listAdapter.notifyDataSetChanged();
	}
}
