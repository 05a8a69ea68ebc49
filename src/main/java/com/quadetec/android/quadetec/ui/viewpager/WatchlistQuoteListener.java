/*
 * Turns quote update callbacks into list refreshes, running them through runOnUiThread so the
 * adapter is changed only on the UI thread.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.app.Activity;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class WatchlistQuoteListener implements ItemUpdatedListener
{
    @Override
    public void onItemUpdated(PortfolioEntry portfolioentry)
    {
        Activity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached, and the update is then dropped.
        if(activity != null)
        {
            activity.runOnUiThread(new RefreshAdapterTask(this));
        }
    }
    WatchlistQuoteListener(StockWatchlistFragment stockwatchlistfragment)
    {
        fragment = stockwatchlistfragment;
    }

    final StockWatchlistFragment fragment;
}
