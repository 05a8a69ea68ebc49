package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.UpdateCallback;

/**
 * Refreshes the chart after a tab change.
 */
class TabChangeCallback implements UpdateCallback {
    final TechnicalChartFragment chart;

    TabChangeCallback(TechnicalChartFragment technicalChartFragment) {
        this.chart = technicalChartFragment;
    }

    @Override // com.quadetec.android.quadetec.ui.util.UpdateCallback
    public void onUpdate() {
        // Skips the refresh while either tab flag is set.
        if (!TabFragment.bY && !TabFragment.bX) {
            TechnicalChartFragment.mainChart.applyMode(MainContentChart.currentMode);
            this.chart.refreshChart();
            this.chart.showSelectedStock();
        }
    }
}
