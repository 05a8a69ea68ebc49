/*
 * Reacts to updates of portfolio entries by adding the entry's key, and the US index key, to the
 * static WatchListView.items list, then asking the UI thread to run pageRefresh. Mode 0 accepts
 * only keys in the current portfolio and mode 1 only keys the watch list contains; other modes
 * accept any key.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class WatchListUpdateCallback implements ItemUpdatedListener
{
	final WatchListView watchList;

	WatchListUpdateCallback(WatchListView watchlistview)
	{
		watchList = watchlistview;
	}

	@Override
	public void onItemUpdated (PortfolioEntry portfolioentry) {
		String s = portfolioentry.getKey();
		if(watchList.getMode() == 0)
		{
			if(!PortfolioManager.getCurrentPortfolio().items.contains(s))
				return;
		} else
		if(watchList.getMode() == 1 && !watchList.containsCommodity(s))
			return;
		String s1 = PortfolioManager.getUsIndex();
		// Checks and adds happen under the list's lock, so concurrent callbacks cannot add the
		// same key twice.
		synchronized(WatchListView.items)
		{
			if(!WatchListView.items.contains(s))
				WatchListView.items.add(s);
			// The index is added once, when it is non-empty and not yet present.
			if(!"".equals(s1) && !WatchListView.items.contains(s1))
				WatchListView.items.add(s1);
		}
		// While scrollingBusy is set no refresh is posted, but the keys stay queued in items.
		if(!watchList.scrollingBusy)
			watchList.activity.runOnUiThread(watchList.pageRefresh);
	}

}
