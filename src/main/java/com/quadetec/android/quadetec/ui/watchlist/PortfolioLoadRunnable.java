/*
 * Runnable, posted to the watch list page in quote mode, that shows that page's guide and then the
 * fragment's portfolio guide.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.ui.util.GuideTarget;

class PortfolioLoadRunnable
    implements Runnable
{

    final WatchlistFragment owner;

    PortfolioLoadRunnable(WatchlistFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void run()
    {
        WatchlistFragment.watchlistPage.showGuide();
        owner.showGuide(GuideTarget.PortfolioFragment.ordinal());
    }
}
