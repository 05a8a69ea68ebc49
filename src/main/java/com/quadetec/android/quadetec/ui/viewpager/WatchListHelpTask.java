/*
 * Loads the watch-list help from online_helper_quotation_watchlist.xml, using the activity as
 * context and the root view of its stock name view.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class WatchListHelpTask implements Runnable {
    final QuotationWatchListActivity activity;

    WatchListHelpTask(QuotationWatchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SymbolCache.loadSymbol("online_helper_quotation_watchlist.xml", activity, activity.stockNameView.getRootView());
    }
}
