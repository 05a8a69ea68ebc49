/*
 * Requests quote pages as the watchlist scrolls: once scrolling stops, it passes the first visible
 * position and the visible row count to Sector.setPage.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.widget.AbsListView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;

class WatchlistScrollListener implements android.widget.AbsListView.OnScrollListener
{
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        switch(i)
        {
        // State 0 is AbsListView's idle state, reached when scrolling stops.
        case 0:
            int j = abslistview.getFirstVisiblePosition();
            abslistview.getLastVisiblePosition();
            int i1 = abslistview.getChildCount();
            // Only when the client is connected and in mode 0, the same mode in which onResume
            // requests the first page.
            if(Client.isConnected() && fragment.watchlistMode == 0)
                Sector.setPage(j, i1, fragment.stockCodes);
            break;
        }
    }
    WatchlistScrollListener(StockWatchlistFragment stockwatchlistfragment)
    {
        fragment = stockwatchlistfragment;
    }

    final StockWatchlistFragment fragment;
}
