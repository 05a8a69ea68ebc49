/*
 * Dialog button handler that refreshes the watch list's sort label, whichever button is pressed.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class WatchListDismissListener implements DialogInterface.OnClickListener {
    final WatchListView watchList;

	WatchListDismissListener(WatchListView watchListView) {
        this.watchList = watchListView;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		watchList.updateSortLabel();
	}
}
