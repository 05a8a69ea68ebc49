package com.quadetec.android.quadetec.ui.technicalanalysis;

/**
 * Runnable that reloads the price lists and redraws the charts.
 */
class ChartRefreshTask implements Runnable
{
    final WarrntChartFragment chart;

    ChartRefreshTask(WarrntChartFragment chart)
    {
        this.chart = chart;
    }

    @Override
    public void run() {
        // Prices are reloaded before the redraw so the charts are drawn from the fresh lists.
        chart.reloadPriceLists();
        chart.redrawCharts();
    }
}
