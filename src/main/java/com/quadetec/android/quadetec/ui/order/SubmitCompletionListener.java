package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

/**
 * The commodity data arrived; the stock is loaded again on the UI thread.
 */
class SubmitCompletionListener implements CompletionListener {
    final Q98StockSubmitActivity activity;

    SubmitCompletionListener(Q98StockSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.runOnUiThread(activity.loadStockRunnable);
    }
}
