/*
 * Reacts to quote updates of portfolio entries. Only an update for the stock the chart currently
 * shows posts the fragment's shared refreshTask through runOnUi; all other updates are dropped.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class QuoteUpdateListener implements ItemUpdatedListener {
    final TechnicalChartFragment chart;

    QuoteUpdateListener(TechnicalChartFragment technicalChartFragment) {
        this.chart = technicalChartFragment;
    }

    @Override // com.quadetec.android.quadetec.data.tick.ItemUpdatedListener
    public void onItemUpdated(PortfolioEntry entry) {
        if (this.chart.isCurrentStock(entry)) {
            this.chart.runOnUi(this.chart.refreshTask);
        }
    }
}
