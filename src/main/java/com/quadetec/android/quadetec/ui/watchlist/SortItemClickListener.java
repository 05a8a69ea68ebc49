/*
 * Handles taps in the sort list: row 0 toggles the static noSort flag, while any later row sets
 * sortMethod to its position minus one, dismisses the sort dialog and updates the sort label.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class SortItemClickListener implements AdapterView.OnItemClickListener {
	final WatchListView watchList;

	SortItemClickListener(WatchListView watchlistview)
	{
		watchList = watchlistview;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		Log.e("watchlist", "position" + i);
		if(i == 0) {
			WatchListView.noSort = !WatchListView.noSort;
		}
		else {
		  // Example: tapping position 3 sets sortMethod to 2.
		  WatchListView.sortMethod = i - 1;
	      WatchListView.sortDialog.dismiss();
	      watchList.updateSortLabel();
		}
		// Runs in both cases so the list redraws with the new state.
		watchList.sortAdapter.notifyDataSetChanged();
		
	}
}
