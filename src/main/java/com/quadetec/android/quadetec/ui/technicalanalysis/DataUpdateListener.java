/*
 * Callback for a finished trade refresh that posts a DataUpdateTask to the host activity's UI
 * thread, so the task's changes to the chart's lists and preferences run there whatever thread
 * calls onComplete.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.fundamentals.TradeRefreshCallback;

class DataUpdateListener implements TradeRefreshCallback {
    final TechnicalChartFragment chart;

    DataUpdateListener(TechnicalChartFragment technicalChartFragment) {
        this.chart = technicalChartFragment;
    }

    @Override // com.quadetec.android.quadetec.data.fundamentals.TradeRefreshCallback
    public void onComplete() {
        this.chart.hostActivity.runOnUiThread(new DataUpdateTask(this));
    }
}
