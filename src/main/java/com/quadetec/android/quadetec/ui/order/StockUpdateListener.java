/*
 * Bridges portfolio item updates to the query screen. Each update, whichever item it carries,
 * posts an AdapterRefresher to the UI thread, where Android views must be changed.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class StockUpdateListener implements ItemUpdatedListener {
    StockUpdateListener(Q98StockQueryActivity activity) { this.activity = activity; }

    final Q98StockQueryActivity activity;

    @Override
    public void onItemUpdated(PortfolioEntry updatedItem)
    {
        activity.runOnUiThread(new AdapterRefresher(this));
    }
}
