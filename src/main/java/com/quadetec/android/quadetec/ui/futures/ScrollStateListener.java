/*
 * Requests quotes for the rows on screen once list scrolling stops, so no page requests are sent
 * while the list is still moving. Nothing is done while scrolling itself.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.widget.AbsListView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;

class ScrollStateListener implements AbsListView.OnScrollListener {
	
	final Q98futuresActivity activity;
	ScrollStateListener(Q98futuresActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case (AbsListView.OnScrollListener.SCROLL_STATE_IDLE):
			// The page starts at the first visible position and covers as many rows as there are
			// child views. Example: rows 8 to 19 on screen give setPage(8, 12, symbols). No
			// request is sent unless the client is logged in.
			int currentFirstVisibleItem = view.getFirstVisiblePosition();
			int currentLastVisibleItem = view.getLastVisiblePosition();
			int visibleItems = view.getChildCount();
			if (Client.isLoggedIn()) {
				Sector.setPage(currentFirstVisibleItem, visibleItems, activity.symbols);
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
