/*
 * Registered with DataCache in handleQuoteSelected. In mode 0 it posts refreshRunnable to the UI
 * thread for updates to the current or index entry; mode 1 and other entries are ignored.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class WarrntQuoteListener implements ItemUpdatedListener {
    final WarrntChartFragment owner;

    WarrntQuoteListener(WarrntChartFragment WarrntFragment) {
        owner = WarrntFragment;
    }

    @Override
    public void onItemUpdated(PortfolioEntry portfolioEntry) {
        if (owner.mode == 0 && owner.isRelevantEntry(portfolioEntry)) {
            owner.postOnUi(owner.refreshRunnable);
        }
    }
}
