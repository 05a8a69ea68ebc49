/*
 * Forwards quote ticks to the fragment. It first refreshes the fragment's stored current symbol,
 * then posts a refresh task to the UI thread for a tick on that symbol.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class ChartQuoteUpdateListener implements ItemUpdatedListener {
    final RealtimeCountFragment owner;

    ChartQuoteUpdateListener(RealtimeCountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemUpdated(PortfolioEntry item) {
        owner.symbol = PortfolioManager.getCurrentSymbol();
        if (item.getKey().compareTo(owner.symbol) == 0) {
            try {
                // A null static activity throws here, and the exception is caught and logged.
                RealtimeCountFragment.activity.runOnUiThread(new ChartQuoteRefreshTask(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
