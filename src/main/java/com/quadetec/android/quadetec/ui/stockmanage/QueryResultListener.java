/*
 * Receives portfolio item updates and moves their handling onto the UI thread by posting a
 * QueryResultRunnable that carries the updated entry.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class QueryResultListener implements ItemUpdatedListener {
    final StockManageMainActivity owner;

    QueryResultListener(StockManageMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemUpdated(PortfolioEntry result) {
        owner.runOnUiThread(new QueryResultRunnable(this, result));
    }
}
