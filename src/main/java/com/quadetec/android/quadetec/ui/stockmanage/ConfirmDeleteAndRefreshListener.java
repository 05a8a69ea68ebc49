/*
 * Dialog handler that records the trade through the PortfolioManager captured at construction and
 * then clears the input on the owner's page.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;

class ConfirmDeleteAndRefreshListener implements DialogInterface.OnClickListener {
    final SaveTransactionClickListener owner;
    private final PortfolioManager manager;

    ConfirmDeleteAndRefreshListener(SaveTransactionClickListener owner, PortfolioManager manager) {
        this.owner = owner;
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so every button given this listener does the same.
        owner.page.recordTrade(manager);
        owner.page.clearInput();
    }
}
