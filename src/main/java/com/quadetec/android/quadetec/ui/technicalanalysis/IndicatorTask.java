/*
 * Runs on a worker thread started by computeValues. It starts the calculation with the current
 * candles, period, stock and enabled lines for bars range[0] through range[1]. It then feeds the
 * calculation the three lines' format lists.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class IndicatorTask implements Runnable {

    final IndicatorValueSource owner;

    private final int[] range;

    IndicatorTask(IndicatorValueSource creator, int[] segment) {
        owner = creator;
        range = segment;
    }

    @Override
    public void run() {
        if(owner.calculation != null){
            owner.calculation.start(owner.chart.chartValues, owner.chart.chartHost
                    .getCurrentPeriod(), owner.chart.chartHost.getStockInfo(),
                    owner.line1Enabled, owner.line2Enabled, owner.line3Enabled,
                    range[0], range[1]);
        }
        if (owner.calculation != null) {
            owner.calculation.feed(owner.valuesTo1, owner.valuesTo2, owner.valuesTo3);
        }
    }
}
