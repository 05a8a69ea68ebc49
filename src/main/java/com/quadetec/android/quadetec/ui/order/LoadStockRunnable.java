package com.quadetec.android.quadetec.ui.order;

/**
 * Loads the current stock of the stock order screen on the UI thread.
 */
class LoadStockRunnable implements Runnable {
    final Q98StockSubmitActivity activity;

    LoadStockRunnable(Q98StockSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadStockData();
    }
}
