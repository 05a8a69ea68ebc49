/*
 * When the watch list comes to rest, saves its first visible position and child count in the
 * activity. While Client reports a login, it also passes them with the displayed items to
 * Sector.setPage; WatchListUpdateTask reuses the saved range.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.widget.AbsListView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;

class WatchListScrollListener implements AbsListView.OnScrollListener {
    final QuotationWatchListActivity activity;
    WatchListScrollListener(QuotationWatchListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch(scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				int s = view.getFirstVisiblePosition();
                int e = view.getLastVisiblePosition();
                int t = view.getChildCount();
                activity.rangeStart = s;
                // rangeEnd stores the child count t. Example: the list stops with position 20
                // first and 9 child views on screen, which saves 20 and 9.
                activity.rangeEnd = t;
                
                if (Client.isLoggedIn()) Sector.setPage(s, t,activity.displayItems);
                break;
		}
	}				
}
