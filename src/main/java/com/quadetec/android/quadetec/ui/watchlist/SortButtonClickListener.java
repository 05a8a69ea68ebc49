/*
 * Before opening dialog 991, stores in the static WatchListView.sortNamesResId which names
 * resource to use: sort_names while noSort is set, no_sort_names otherwise.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.resources.ResourceIds;

class SortButtonClickListener implements View.OnClickListener {
	final WatchListView watchList;

	SortButtonClickListener(WatchListView watchlistview)
	{
		watchList = watchlistview;
	}

	@Override
	public void onClick(View view)
	{
	      if(WatchListView.noSort)
	            WatchListView.sortNamesResId = (ResourceIds.sort_names);
	          else
	            WatchListView.sortNamesResId = (ResourceIds.no_sort_names);
	        watchList.activity.showDialog(991);
	}
}
