/*
 * Sets the activity's refreshing flag while the list is being touched or flung, and clears it when
 * scrolling stops.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.util.Log;
import android.widget.AbsListView;

class PortfolioScrollListener implements AbsListView.OnScrollListener {

	final StockManage_portfolio_managementV2 activity;

	PortfolioScrollListener(StockManage_portfolio_managementV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView listView,
			int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			this.activity.refreshing = false;
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
		case SCROLL_STATE_FLING:
			this.activity.refreshing = true;
			break;
		}
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Logs on each scroll callback, which can fire many times per gesture; it changes no
		// state.
		Log.i("OnScroll", "Scroll");
	}
}
