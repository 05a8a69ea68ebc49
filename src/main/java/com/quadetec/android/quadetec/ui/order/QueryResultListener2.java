package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

/** Refreshes the order list on the UI thread when an item is updated. */
class QueryResultListener2
implements ItemUpdatedListener {

    final Q98ProStockQueryActivity activity;

    QueryResultListener2(
            Q98ProStockQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemUpdated(PortfolioEntry entry) {
        // The adapter is notified on the UI thread. The updated entry itself is not used.
        activity.runOnUiThread(
            new RefreshAdapterRunnable(this));
    }
}
