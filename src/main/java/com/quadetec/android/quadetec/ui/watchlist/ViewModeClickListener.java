/*
 * Steps the default watch-list page forward on each click. In two-page mode it alternates between
 * 2 and 3, for example 3 goes to 4, which is even, so the page becomes 2. Otherwise it cycles 1,
 * 2, 3, 1, for example 3 goes to 4, and 4 % 3 = 1 gives page 1.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;

class ViewModeClickListener implements View.OnClickListener {
    final WatchListView watchList;

	ViewModeClickListener(WatchListView watchListView) {
        this.watchList = watchListView;
    }

	@Override
	public void onClick(View v) {
		WatchListView.defaultPage++;
		if (Quadetec.isTwoPageMode()) {
			if (WatchListView.defaultPage % 2 == 0) {
				WatchListView.defaultPage = 2;
			} else
				WatchListView.defaultPage = 3;
		} else {
			if (WatchListView.defaultPage % 3 == 0) {
				WatchListView.defaultPage = 3;
			} else if (WatchListView.defaultPage % 3 == 2) {
				WatchListView.defaultPage = 2;
			} else
				WatchListView.defaultPage = 1;
		}
		watchList.setDataChangAndPage(WatchListView.defaultPage);
	}
}
