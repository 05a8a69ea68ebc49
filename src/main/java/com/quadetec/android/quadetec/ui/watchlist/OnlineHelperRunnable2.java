/*
 * Runnable that loads the online help layout for the current screen mode, always paired with the
 * same portfolio help file and rooted at the quote button's view tree. Setting, edit and alert
 * modes each have one file; quote mode picks one file per pager page.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class OnlineHelperRunnable2
    implements Runnable
{

    final WatchlistFragment owner;

    OnlineHelperRunnable2(WatchlistFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void run()
    {
        if(WatchlistFragment.mode == ItemMenuAction.Setting)
        {
            // Each branch returns after loading, so a run loads at most one file.
            SymbolCache.loadSymbols(WatchlistFragment.activity, WatchlistFragment.quoteButton.getRootView(), "portfolio_online_helper.xml", "online_helper_portfolio_setting.xml");
            return;
        }
        if(WatchlistFragment.mode == ItemMenuAction.Quote)
        {
            if(WatchlistFragment.currentPage == 0)
            {
                SymbolCache.loadSymbols(WatchlistFragment.activity, WatchlistFragment.quoteButton.getRootView(), "portfolio_online_helper.xml", "online_helper_portfolio_price.xml");
                return;
            }
            // On any other quote page nothing loads, because the else branch is skipped and the
            // alert check below fails while mode is Quote.
            if(WatchlistFragment.currentPage == 1)
            {
                SymbolCache.loadSymbols(WatchlistFragment.activity, WatchlistFragment.quoteButton.getRootView(), "portfolio_online_helper.xml", "online_helper_portfolio_price2.xml");
                return;
            }
        } else
        if(WatchlistFragment.mode == ItemMenuAction.Edit)
        {
            SymbolCache.loadSymbols(WatchlistFragment.activity, WatchlistFragment.quoteButton.getRootView(), "portfolio_online_helper.xml", "manageportfolio_online_helper.xml");
            return;
        }
        if(WatchlistFragment.mode == ItemMenuAction.Alert)
            SymbolCache.loadSymbols(WatchlistFragment.activity, WatchlistFragment.quoteButton.getRootView(), "portfolio_online_helper.xml", "online_helper_portfolio_alert.xml");
    }
}
