/*
 * Scroll listener that asks for quotes for the rows on screen once the list stops moving.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.widget.AbsListView;

class ListScrollListener implements android.widget.AbsListView.OnScrollListener {
	public void onScroll(AbsListView absListView, int firstVisibleItems,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView absListView, int scrollState) {

		switch (scrollState) {
		// State 0 is the idle state; the first visible position and the number of child views
		// become the start and count passed to requestQuotes.
		case 0:
			int visableIndex = absListView.getFirstVisiblePosition();
			int viewCount = absListView.getChildCount();
			trendActivity.requestQuotes(visableIndex, viewCount);
			break;
		}
	}

	final TrendListActivity trendActivity;

	ListScrollListener(TrendListActivity trendactivity) {
		trendActivity = trendactivity;
	}
}
