/*
 * Receives a selected portfolio entry, asks the data cache for the series the chart needs, then
 * hands the entry to the fragment.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;

class QuoteCallback implements ItemReceivedListener {
    final TechnicalChartFragment owner;

    QuoteCallback(TechnicalChartFragment owner) {
        this.owner = owner;
    }

    public void onItemReceived(PortfolioEntry entry) {
        // Periods that are neither daily nor intraday also need the daily series, which is
        // requested before the current period.
        if ((!TechnicalChartFragment.currentPeriod.isDaily()) && (!TechnicalChartFragment.currentPeriod.isIntraday())) {
            DataCache.requestSingle(Period.DAILY, entry);
        }
        DataCache.requestSingle(TechnicalChartFragment.currentPeriod, entry);
        // This flag asks for the daily series whatever the period, so it can be requested twice
        // for one entry.
        if (TabFragment.needsDailyData) {
            DataCache.requestSingle(Period.DAILY, entry);
        }
        owner.onStockSelected(entry);
    }
}
