/*
 * Reads the header list's first and last visible rows and passes them to Sector.setPage with the
 * cached sector keys; the end is the last visible row plus one, so rows 3 to 9 give (3, 10).
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.Sector;

class VisibleRangeUpdater implements Runnable {
	final ScrollPostRunnable parent;
	VisibleRangeUpdater(ScrollPostRunnable parent){
		this.parent = parent;
	}
		@Override
		public void run() {
			int i = parent.stock.headList.getListView().getFirstVisiblePosition();
			int j = parent.stock.headList.getListView().getLastVisiblePosition() + 1;
			Sector.setPage(i, j, HK_Stock.sectorCache);
		}
}
