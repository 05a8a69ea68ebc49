/*
 * Runnable that saves the item order through PortfolioManager; onStop runs it on a new thread.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class PortfolioSaveRunnable
    implements Runnable
{

    final WatchlistFragment owner;

    PortfolioSaveRunnable(WatchlistFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void run()
    {
        PortfolioManager.saveItemOrder();
    }
}
