/*
 * Pages live quotes to match the grid whenever scrolling stops, for a logged-in user when viewType
 * is 1. The first visible position and the child count become the page. For example, first visible
 * 8 with 4 children registers codes from 8 and loads quotes 8 to 11, clamped by loadPage, and
 * SquareB mode also subscribes them. Touch and fling states do nothing.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.widget.AbsListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.tick.StockRecord;

class QuotationScrollListener implements AbsListView.OnScrollListener {

	final QuotationListFragment owner;

	QuotationScrollListener(QuotationListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			int i = absListView.getFirstVisiblePosition();
			absListView.getLastVisiblePosition();
			int k = absListView.getChildCount();
			if ((Client.isLoggedIn()) && (owner.viewType == 1)) {
				Sector.setPage(i, k, owner.watchCodes);
				owner.loadPage(i, k);
				if(Quadetec.isSquareB())
				StockRecord.subscribeItems(owner.pageQuotes, 0);
			}
		case SCROLL_STATE_TOUCH_SCROLL:
		case SCROLL_STATE_FLING:
			break;
		}

	}
}
