package com.quadetec.android.quadetec.ui.chart;

// Runnable that updates the chart fragment's page selection
class ChartRefreshTask2 implements Runnable {

    final ChartUpdateCallback owner;

    ChartRefreshTask2(ChartUpdateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The call goes through the owner's chartFragment field at run time, so the fragment
        // reached is whichever one the owner holds when the task runs.
        owner.chartFragment.refreshChart();
    }
}
