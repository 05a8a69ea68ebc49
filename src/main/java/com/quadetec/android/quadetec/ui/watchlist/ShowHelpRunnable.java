/*
 * Runs a SymbolCache load of the fundamental-ranking help XML, passing the host activity and the
 * root view of the market button's window.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class ShowHelpRunnable implements Runnable {

    final FundamentalRankingActivity activity;

    ShowHelpRunnable(final FundamentalRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SymbolCache.loadSymbol("online_helper_fundamentalranking.xml",
                activity.hostActivity, activity.publicButton.getRootView());
    }
}
