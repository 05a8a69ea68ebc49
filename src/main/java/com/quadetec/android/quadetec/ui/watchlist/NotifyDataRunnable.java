/*
 * Tells the static WatchListView.listAdapter that its data changed, so the list redraws when this
 * runs.
 */
package com.quadetec.android.quadetec.ui.watchlist;

class NotifyDataRunnable implements Runnable {
	final WatchlistAdapter3 owner;
	
	NotifyDataRunnable(WatchlistAdapter3 owner) {
		this.owner=owner;
	}
	
	@Override
	public void run() {
		WatchListView.listAdapter.notifyDataSetChanged();
	}

}
