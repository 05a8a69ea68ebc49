/*
 * Records the trade on the owner's page through the PortfolioManager bound at construction,
 * whichever button was pressed; the input is not cleared.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;

class DeleteRecordConfirmListener implements DialogInterface.OnClickListener {
    final SaveTransactionClickListener owner;
    private final PortfolioManager manager;

    DeleteRecordConfirmListener(SaveTransactionClickListener owner, PortfolioManager manager) {
        this.owner = owner;
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.page.recordTrade(manager);
    }
}
