/*
 * Shows the tab fragment's add-portfolio button only when the current symbol is in no portfolio
 * and Quadetec.isWarrant() is false, and hides it otherwise, reading both conditions afresh on
 * each run.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

// Runnable that updates ad visibility
class ChartAdVisibilityTask implements Runnable {

    final RealtimeChartFragment chartFragment;

    ChartAdVisibilityTask(RealtimeChartFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    @Override
    public void run() {
        if (!PortfolioManager.hasInAnyPortfolio(PortfolioManager
                .getCurrentSymbol()) && !Quadetec.isWarrant()) {
            chartFragment.tabFragment.addPortfolioButton.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden button gives up its layout space.
            chartFragment.tabFragment.addPortfolioButton.setVisibility(View.GONE);
        }
    }
}
