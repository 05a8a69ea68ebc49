/*
 * Accepts a sell only when the held quantity covers it: it sums the transactions for the current
 * tab and stock code, compares them with the requested amount, and either shows an info dialog or
 * records the trade and clears the input.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;

class SellQuantityCheckListener implements DialogInterface.OnClickListener {
    final SaveTransactionClickListener owner;
    private final String quantityText;
    private final PortfolioManager manager;

    SellQuantityCheckListener(SaveTransactionClickListener owner, String quantityText, PortfolioManager manager) {
        this.owner = owner;
        this.quantityText = quantityText;
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int availableQuantity = owner.page.sumTransactions(StockManageMainActivity.tabIndex,
                StockManageMainActivity.stockCode);
        // quantityText must be a plain integer, since Integer.valueOf throws NumberFormatException
        // on empty or non-numeric text; with 300 held, a request of 500 shows the dialog, while
        // 300 is recorded.
        int requestedQuantity = Integer.valueOf(quantityText).intValue();
        if (availableQuantity < requestedQuantity) {
            Formats.showInfoDialog(StockManageMainActivity.context, "賣超錯誤!");
        } else {
            owner.page.recordTrade(manager);
            owner.page.clearInput();
        }
    }
}
