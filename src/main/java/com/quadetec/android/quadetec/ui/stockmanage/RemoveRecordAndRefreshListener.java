/*
 * Dialog handler that records the trade through the stored PortfolioManager and then clears the
 * input on the owner's page.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;

class RemoveRecordAndRefreshListener implements DialogInterface.OnClickListener {
    final SaveTransactionClickListener owner;
    private final PortfolioManager manager;

    RemoveRecordAndRefreshListener(SaveTransactionClickListener owner, PortfolioManager manager) {
        this.owner = owner;
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, and clearInput follows only once recordTrade returns
        // without throwing.
        owner.page.recordTrade(manager);
        owner.page.clearInput();
    }
}
