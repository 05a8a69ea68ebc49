package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;

/**
 * Opens the branch picker for a BrokerBranchInOut screen.
 */
class BranchInOutClickListener implements View.OnClickListener {
    final BrokerBranchInOut inOut;

    BranchInOutClickListener(BrokerBranchInOut inOut) {
        this.inOut = inOut;
    }

    public void onClick(View view) {
        // Branch data is requested before the picker opens, and reloadRequested is cleared so the
        // broker screen does not reload at the same time.
        BrokerBranchCache.requestBrokerBranches();
        FundamentalBroker.reloadRequested = false;
        // Mode 8 tells stockerActivity which picker to show. The result comes back through request
        // code 0.
        BrokerBranchInOut.currentActivity4.startActivityForResult(new Intent(BrokerBranchInOut.currentActivity4,
                stockerActivity.class)
                .putExtra("mode", 8), 0);
    }
}
