/*
 * Handles the quote subscription made by requestQuote. On the first update for a relevant entry it
 * removes itself from the requestType slot, resolves the underlying again, then posts a reload and
 * redraw to the UI thread.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;

class WarrntLoadListener implements ItemUpdatedListener {
    final WarrntChartFragment owner;

    WarrntLoadListener(WarrntChartFragment WarrntFragment) {
        owner = WarrntFragment;
    }

    @Override
    public void onItemUpdated(PortfolioEntry dataObj) {
        if (owner.isRelevantEntry(dataObj)) {
            // Removed first, so a new listener that handleQuoteSelected registers through
            // requestQuote is not cleared afterwards.
            StockRecord.setItemListener((ItemUpdatedListener) null, owner.requestType);
            owner.handleQuoteSelected(dataObj.getKey());
            owner.postOnUi(new WarrntReloadRunnable(this));
        }
    }
}
