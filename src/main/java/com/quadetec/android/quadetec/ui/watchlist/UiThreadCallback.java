/*
 * Refresh callback that runs the holder's refresh task on its activity's UI thread, whatever
 * thread calls it.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class UiThreadCallback implements RefreshCallback2 {
	final AlertHistoryView holder;

	UiThreadCallback(final AlertHistoryView holder) {
		this.holder = holder;
	}

	public void refresh() {
		holder.activity.runOnUiThread(holder.refreshTask);
	}
}
