/*
 * When the list comes to rest, passes the first visible position, the visible row count and
 * watchedItems to Sector.setPage, but only while Client is connected.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.AbsListView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;

class CnStockScrollListener implements AbsListView.OnScrollListener {

	final CN_Stock stock;

	CnStockScrollListener(CN_Stock stock) {
		this.stock = stock;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			int from = view.getFirstVisiblePosition();
			// to is exclusive, e.g. visible rows 3 to 9 give from 3 and a count of 7.
			int to = view.getLastVisiblePosition() + 1;
			if (Client.isConnected())
				Sector.setPage(from, to - from, CN_Stock.watchedItems);
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
