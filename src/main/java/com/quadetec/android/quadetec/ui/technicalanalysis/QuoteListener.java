/*
 * When an item arrives for an entry, asks DataCache for a single request for that entry at the
 * chart's current period; nothing is redrawn here.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class QuoteListener implements ItemReceivedListener
{
    final WarrntChartFragment chart;

    QuoteListener(WarrntChartFragment chart)
    {
        this.chart = chart;
    }

    @Override
    public void onItemReceived(PortfolioEntry entry) {
        DataCache.requestSingle(chart.period, entry);
    }
}
