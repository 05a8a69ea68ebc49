package com.quadetec.android.quadetec.ui.emerging;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;

// Runnable that sets the page of recommendation symbols.
class RecommendSyncRunnable implements Runnable {
    // Owning recommendation activity.
    final EmergingRecommendActivity activity;

    // Create a sync runnable bound to the recommendation activity.
    RecommendSyncRunnable(EmergingRecommendActivity activity) {
        // The activity supplies the symbol list.
        this.activity = activity;
    }

    // Set the page to all recommendation symbols when logged in.
    @Override
    public void run() {
        // The page is set to cover all symbols, from 0 to the list size, and only when logged in.
        if (Client.isLoggedIn()) {
            Sector.setPage(0, this.activity.recommendStocks.size(), this.activity.recommendStocks);
        }
    }
}
