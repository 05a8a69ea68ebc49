/*
 * Runs on the UI thread after a visible value arrives: it re-applies the main chart's visible
 * range to the subchart and re-selects the crosshair bar when cross info is showing.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class CallbackRefresher implements Runnable {

    final CalculationCallback callback;

    CallbackRefresher(CalculationCallback item) {
        callback = item;
    }

    @Override
    public void run() {
        callback.owner.owner.chart.setRange(TechnicalChartFragment.mainChart.getStartIndex(),
                TechnicalChartFragment.mainChart.getEndIndex());
        if (callback.owner.target.isCrossInfoShowing()) {
            callback.owner.owner.chart.selectIndex(callback.owner.target.getCurrentBarIndex());
        }
    }
}
