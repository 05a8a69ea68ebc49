/*
 * Forwards portfolio quote updates to TrendListActivity.applyQuote, but only for entries whose key
 * is in the activity's stockIds; updates for other symbols are ignored.
 */
package com.quadetec.android.quadetec.ui.trend;

import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class TrendQuoteCallback implements ItemUpdatedListener {

    final TrendListActivity trend;

    TrendQuoteCallback(TrendListActivity trend) {
        this.trend = trend;
    }

    @Override
    public void onItemUpdated(PortfolioEntry entry) {
        if (trend.stockIds.contains(entry.getKey())) {
            trend.applyQuote(entry);
        }
    }
}
