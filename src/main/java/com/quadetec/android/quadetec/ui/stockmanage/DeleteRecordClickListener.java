/*
 * Dialog handler that records the trade through the stored PortfolioManager and leaves the input
 * fields as they are.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;

class DeleteRecordClickListener implements DialogInterface.OnClickListener {
    final SaveTransactionClickListener owner;
    /**
     * The manager is bound at construction and used unchanged on every click.
     */
    private final PortfolioManager manager;

    DeleteRecordClickListener(SaveTransactionClickListener owner, PortfolioManager manager) {
        this.owner = owner;
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // owner.page is the activity behind the save listener.
        owner.page.recordTrade(manager);
    }
}
