/*
 * Defers a call to the fragment's first-spinner handler so it can be posted and run later.
 */
package com.quadetec.android.quadetec.ui.chart;

class ChartLoadTask implements Runnable {
    final RealtimeCountFragment owner;

    ChartLoadTask(RealtimeCountFragment realtimecountfragment) {
        owner = realtimecountfragment;
    }

    @Override
    public void run() {
        owner.onSpinner1Changed();
    }
}
