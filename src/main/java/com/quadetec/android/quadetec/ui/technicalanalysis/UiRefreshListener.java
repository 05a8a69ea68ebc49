/*
 * Forwards trade-refresh completion to the owner fragment's activity, running a StockListRefresher
 * for this listener on the UI thread.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.fundamentals.TradeRefreshCallback;

class UiRefreshListener implements TradeRefreshCallback {
    final BranchFragment owner;

    UiRefreshListener(BranchFragment branchFragment) {
        this.owner = branchFragment;
    }

    @Override
    public void onComplete() {
        this.owner.activity.runOnUiThread(new StockListRefresher(this));
    }
}
