/*
 * Receives item updates and posts the activity's refreshRunnable to the UI thread only when the
 * updated entry's key equals the activity's selectedCode. Updates for any other key are ignored.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class WarrantQuoteListener implements ItemUpdatedListener {
    final WarrantTActivity activity;

    WarrantQuoteListener(WarrantTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemUpdated(PortfolioEntry quote) {
        if (quote.getKey().compareTo(this.activity.selectedCode) == 0) {
            this.activity.activity.runOnUiThread(this.activity.refreshRunnable);
        }
    }
}
