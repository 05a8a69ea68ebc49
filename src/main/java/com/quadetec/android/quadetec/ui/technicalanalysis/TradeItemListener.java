/*
 * When an item is received, asks the DataCache for a single load of that entry for the shared
 * period, then passes the entry to the fragment's onStockSelected.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class TradeItemListener implements ItemReceivedListener {
    final ConsultancyChartFragment owner;

    TradeItemListener(ConsultancyChartFragment consultancychartfragment) {
        owner = consultancychartfragment;
    }

    public void onItemReceived(PortfolioEntry portfolioentry) {
        DataCache.requestSingle(ConsultancyChartFragment.period, portfolioentry);
        owner.onStockSelected(portfolioentry);
    }
}
