/*
 * Scroll listener for the stock list that acts only for query types 5 and 14. When scrolling ends
 * and the client is logged in, it sends Sector.setPage the first visible position, visible row
 * count and stock items.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.AbsListView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;

class StockListScrollListener
	implements android.widget.AbsListView.OnScrollListener
{

	final Q98StockQueryActivity activity;

	StockListScrollListener(Q98StockQueryActivity q98stockqueryactivity)
	{
		activity = q98stockqueryactivity;
	}

	public void onScroll(AbsListView absListView, int i, int j, int k)
	{
	}

	public void onScrollStateChanged(AbsListView absListView, int i)
	{
		if(activity.queryType != 5 && activity.queryType != 14)
			return;
		switch(i)
		{
		// State 0 is AbsListView's idle state, so paging runs once scrolling stops rather than on
		// every scroll step.
		case 0:
			int j = absListView.getFirstVisiblePosition();
			absListView.getLastVisiblePosition();
			int k = absListView.getChildCount();
			if(Client.isLoggedIn())
				Sector.setPage(j, k, activity.stockItems);
			break;
		}
	}
}
