package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class ItemUpdatedHandler implements ItemUpdatedListener {
    final ConsultancyChartFragment owner;

    ItemUpdatedHandler(ConsultancyChartFragment consultancychartfragment) {
        owner = consultancychartfragment;
    }

    public void onItemUpdated(PortfolioEntry portfolioentry) {
        // Updates for other items are ignored. The bar reload is posted to the UI thread.
        if (owner.isStockTracked(portfolioentry))
            owner.postOnUi(owner.quoteRefreshRunnable);
    }
}
