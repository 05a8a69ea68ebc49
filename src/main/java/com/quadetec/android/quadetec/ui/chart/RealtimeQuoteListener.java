/*
 * Filters quote ticks down to the count screen's stock code and posts a refresh to the UI thread
 * for each match.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class RealtimeQuoteListener implements ItemUpdatedListener {
    final RealtimeCount owner;

    RealtimeQuoteListener(RealtimeCount owner) {
        this.owner = owner;
    }

    @Override
    public void onItemUpdated(PortfolioEntry item) {
        // compareTo returning 0 means the two strings are equal, so only an exact, case-sensitive
        // code match passes.
        if (item.getKey().compareTo(this.owner.stockCode) == 0) {
            // Posting is wrapped because the activity may be gone; failures are logged.
            try {
                this.owner.runOnUiThread(new RealtimeRefreshRunnable(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
