/*
 * Records the trade on the owner's page through the PortfolioManager bound at construction, for
 * any button, without clearing the input.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;

class RemoveRecordListener implements DialogInterface.OnClickListener {
    final SaveTransactionClickListener owner;
    private final PortfolioManager manager;

    RemoveRecordListener(SaveTransactionClickListener owner, PortfolioManager manager) {
        this.owner = owner;
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.page.recordTrade(manager);
    }
}
