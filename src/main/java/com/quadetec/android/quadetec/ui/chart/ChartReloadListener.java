/*
 * On a commodity change, sets needsSelectRefresh before calling onResume, so the flag is already
 * true during that resume pass.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.ui.util.OnCommodityChangedListener;

// Flags the chart fragment for refresh and resumes it
class ChartReloadListener implements OnCommodityChangedListener {

    final RealtimeChartFragment chartFragment;

    ChartReloadListener(RealtimeChartFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    @Override
    public void onCommodityChanged() {
        chartFragment.needsSelectRefresh = true;
        // Called directly rather than through the Android lifecycle.
        chartFragment.onResume();
    }
}
