package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.client.DoneListener;

/**
 * The quote client finished a request (symbol master or lot size); the stock is loaded again on
 * the UI thread.
 */
class SubmitDoneListener implements DoneListener {
    final Q98StockSubmitActivity activity;

    SubmitDoneListener(Q98StockSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        activity.runOnUiThread(activity.loadStockRunnable);
    }
}
