/*
 * Bridges StockRecord item updates to the UI: each update for the portfolio's current symbol posts
 * a UiRefreshTask to the fragment's activity thread, while updates for other symbols, or those
 * arriving before the fragment has an activity, are ignored.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class UiQuoteListener implements ItemUpdatedListener {

    final RealtimeListFragment fragment;

    UiQuoteListener(RealtimeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemUpdated(PortfolioEntry portfolioEntry) {

        if (fragment.activity != null) {
            if (portfolioEntry.getKey().compareTo(PortfolioManager.getCurrentSymbol())==0) {
                try {
                    fragment.activity.runOnUiThread(new UiRefreshTask(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
