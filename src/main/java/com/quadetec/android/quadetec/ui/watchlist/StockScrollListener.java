package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.AbsListView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;

/**
 * Scroll listener that, once scrolling stops, passes the visible
 * range to the sector when the client is logged in.
 */
class StockScrollListener implements AbsListView.OnScrollListener {

	final HK_Stock stock;

	StockScrollListener(HK_Stock stock) {
		this.stock = stock;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Only the idle state is handled, so quote ranges are not sent while the list is still
		// moving.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			int start = view.getFirstVisiblePosition();
			// The end is exclusive: last visible row 9 gives end 10.
			int end = view.getLastVisiblePosition() + 1;
			if (Client.isLoggedIn()) {
				Sector.setPage(start, end, HK_Stock.sectorCache);
			}			
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// no-op
	}

}
