/*
 * Whenever an attached list comes to rest, and only while Client reports a login, re-sends the
 * fragment's full code range (start 0 and the code count) to Sector.setPage. Mid-scroll callbacks
 * and other scroll states do nothing.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.widget.AbsListView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;

class StripChartScrollListener implements AbsListView.OnScrollListener {
    final StripChartFragment fragment;
    
	StripChartScrollListener(StripChartFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch(scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				if (Client.isLoggedIn()) Sector.setPage(0, fragment.stockCodes.size(), fragment.stockCodes);
				break;
		}
	}				
}
