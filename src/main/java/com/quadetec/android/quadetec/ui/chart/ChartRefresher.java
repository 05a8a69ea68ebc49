/*
 * Runnable holding one Chart; each run calls that chart's checkInfoMineAlerts.
 */
package com.quadetec.android.quadetec.ui.chart;

class ChartRefresher implements Runnable {
        final Chart chart;

        ChartRefresher(Chart chart) {
            this.chart = chart;
        }

        @Override
        public void run() {
            chart.checkInfoMineAlerts();
        }
    }
