/*
 * Applies a picked sort row: position n sets WatchListView.sortMethod to n - 1, refreshes the
 * label through the adapter's WatchListView, then dismisses the static sortDialog.
 */
package com.quadetec.android.quadetec.ui.util;

import android.view.View;

import com.quadetec.android.quadetec.ui.watchlist.WatchListView;

class SortItemClickListener implements View.OnClickListener {
	final SortAdapter adapter;
	private final int position;

	SortItemClickListener(SortAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		WatchListView.sortMethod = position - 1;
		adapter.sortHelper.updateSortLabel();
		WatchListView.sortDialog.dismiss();
	}
}
