/*
 * Calls the owning page's recordTrade and clearInput when the dialog button is pressed, but only
 * if the page's transaction sum for the current tab and stock code covers the entered quantity
 * times 1000. Otherwise it shows an error dialog and leaves the input as it is.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;

class SellQuantityConfirmListener implements DialogInterface.OnClickListener {
    final SaveTransactionClickListener owner;
    private final String quantityText;
    private final PortfolioManager orderApi;

    SellQuantityConfirmListener(SaveTransactionClickListener owner, String quantityText, PortfolioManager orderApi) {
        this.owner = owner;
        this.quantityText = quantityText;
        this.orderApi = orderApi;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The quantity text is parsed at click time, so "3" requires a sum of at least 3000, and
        // non-numeric text throws NumberFormatException here.
        if (owner.page.sumTransactions(
                StockManageMainActivity.tabIndex, StockManageMainActivity.stockCode) <
                Integer.valueOf(quantityText) * 1000) {
            Formats.showInfoDialog(StockManageMainActivity.context, "賣超錯誤!");
        } else {
            owner.page.recordTrade(orderApi);
            owner.page.clearInput();
        }
    }
}
