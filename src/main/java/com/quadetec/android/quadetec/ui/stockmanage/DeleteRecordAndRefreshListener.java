/*
 * On a dialog click, records the trade on the owner's page through the stored PortfolioManager,
 * then clears that page's input.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;

class DeleteRecordAndRefreshListener implements DialogInterface.OnClickListener {
    final SaveTransactionClickListener owner;
    private final PortfolioManager manager;

    DeleteRecordAndRefreshListener(SaveTransactionClickListener owner, PortfolioManager manager) {
        this.owner = owner;
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Recording comes first; clearInput runs only after recordTrade returns without throwing.
        owner.page.recordTrade(manager);
        owner.page.clearInput();
    }
}
