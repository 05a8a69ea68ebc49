package com.quadetec.android.quadetec.ui.technicalanalysis;

/**
 * Posts the chart's stock refresh runnable; used by {@link DataReadyCallback}.
 */
class PostStockRefreshRunnable implements Runnable {
    final DataReadyCallback parent;

    PostStockRefreshRunnable(DataReadyCallback dataReadyCallback) {
        this.parent = dataReadyCallback;
    }

    @Override
    public void run() {
        // Posts a second time, so the stock refresh runs after work already queued on the UI.
        this.parent.chart.postOnUi(this.parent.chart.stockRefreshRunnable);
    }
}
