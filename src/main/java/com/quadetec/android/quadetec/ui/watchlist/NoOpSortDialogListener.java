/*
 * Sort dialog click listener bound to a WatchListView whose onClick takes no action, whatever
 * button index it receives.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class NoOpSortDialogListener
  implements android.content.DialogInterface.OnClickListener 
{
	final WatchListView watchList;

	NoOpSortDialogListener(WatchListView watchlistview)
	{
		watchList = watchlistview;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
	}
}
