/*
 * Runs on the UI thread after a multi-chart quote update. It redraws the volume chart, then the
 * price chart, and in orientation 0 reloads the info panel for the current symbol when one exists.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class ChartDataRefreshTask implements Runnable {
    final ChartQuoteListener listener;

    ChartDataRefreshTask(ChartQuoteListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.chart.volumeChartView.refreshChart();
        listener.chart.chartView.refreshData();
        if (Chart.orientation == 0 && listener.chart.infoMsg != null) {
            listener.chart.infoMsg.loadSymbol(PortfolioManager.getCurrentSymbol());
        }
    }
}
