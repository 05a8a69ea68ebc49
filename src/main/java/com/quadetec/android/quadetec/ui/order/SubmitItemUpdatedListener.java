package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

/**
 * Quote updates for the stock on screen reload it on the UI thread; other symbols are ignored.
 */
class SubmitItemUpdatedListener implements ItemUpdatedListener {
    final Q98StockSubmitActivity activity;

    SubmitItemUpdatedListener(Q98StockSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemUpdated(PortfolioEntry item) {
        if (item != null && activity.stockKey.equals(item.getKey())) {
            activity.runOnUiThread(activity.loadStockRunnable);
        }
    }
}
