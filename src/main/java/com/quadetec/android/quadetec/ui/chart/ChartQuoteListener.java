/*
 * Receives tick and daily-cache updates and schedules chart redraws on the UI thread. With
 * multi-chart on it posts full data refreshes; otherwise it posts a single-chart update, and only
 * for the current symbol.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class ChartQuoteListener implements ItemUpdatedListener, com.quadetec.android.quadetec.data.cache.Refreshable {
    final Chart chart;

    ChartQuoteListener(Chart owner) {
        this.chart = owner;
    }

    @Override
    public void onItemUpdated(PortfolioEntry entry) {
        String newCommodityId = entry.getKey();
        int i = 0;
        String currentStock = PortfolioManager.getCurrentSymbol();
        // Each checked slot whose commodity matches the update posts its own task, and so does
        // every checked slot when the update is for the current symbol; three matching slots post
        // three refreshes.
        if (Chart.multiChartEnabled) {
            while (i < Chart.chartConditions.length) {
                if (Chart.chartConditions[i].checked && (entry.getKey().compareTo(Chart.chartConditions[i].commodityId) == 0 || currentStock.compareTo(newCommodityId) == 0)) {
                    this.chart.runOnUiThread(new ChartDataRefreshTask(this));
                }
                i++;
            }
            return;
        }
        if (currentStock.compareTo(newCommodityId) == 0) {
            this.chart.runOnUiThread(new ChartUpdateTask(this));
        }
    }

    /** The daily cache reports through the same path as ticks. */
    @Override
    public void refresh(PortfolioEntry entry) {
        onItemUpdated(entry);
    }
}
