/*
 * Filters quote updates down to the symbol that PortfolioManager currently reports. For a match,
 * it posts a PriceUpdateTask for that symbol with runOnUiThread instead of doing the view work
 * here, because the task writes to the activity's views.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class SubmitPriceListener implements ItemUpdatedListener {
    final Q98ProStockSubmitActivity activity;

    SubmitPriceListener(Q98ProStockSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemUpdated(PortfolioEntry item) {
        String symbol = PortfolioManager.getCurrentSymbol();
        if (symbol.compareTo(item.getKey()) == 0)
            this.activity.runOnUiThread(new PriceUpdateTask(this, symbol));
    }
}
