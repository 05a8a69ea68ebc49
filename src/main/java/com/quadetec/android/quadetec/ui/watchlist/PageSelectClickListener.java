/*
 * Turns a choice in a page-selection dialog into a page change on the WatchListView through
 * setDataChangAndPage.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class PageSelectClickListener
	implements android.content.DialogInterface.OnClickListener 
{
	final WatchListView watchList;

	PageSelectClickListener(WatchListView watchlistview)
	{
		watchList = watchlistview;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		// Indexes start at 0 and pages at 1, so 0 gives page 1 and 1 gives page 2; other indexes
		// change nothing.
		switch(i){
		case 0:
			watchList.setDataChangAndPage(1);
			break;
		case 1:
			watchList.setDataChangAndPage(2);
			break;
		default:
			break;	
		}
	}
}
