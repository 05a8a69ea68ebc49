package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.fundamentals.TradeRefreshCallback;

/**
 * Posts a chart refresh to the UI when notified.
 */
class DataReadyCallback implements TradeRefreshCallback {
    final ConsultancyChartFragment chart;

    DataReadyCallback(ConsultancyChartFragment consultancyChartFragment) {
        this.chart = consultancyChartFragment;
    }

    /**
     * May be called off the UI thread, so the refresh is posted instead of run here.
     */
    @Override
    public void onComplete() {
        // Refresh the chart.
        this.chart.postOnUi(new PostStockRefreshRunnable(this));
    }
}
