/*
 * Inserts one transaction through the given PortfolioManager when the dialog button is pressed,
 * then clears the owning page's input. Unlike the deposit and withdrawal listeners, it neither
 * reloads records nor updates the cash label.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;

/**
 * Confirms a short sale by recording a CE transaction for StockManageMainActivity.stockCode; its count
 * and quantity are fixed at construction.
 */
class ShortSaleConfirmListener implements DialogInterface.OnClickListener {

    final SaveTransactionClickListener owner;
    private final PortfolioManager orderApi;
    private final String quantity;
    private final int count;

    ShortSaleConfirmListener(SaveTransactionClickListener owner, PortfolioManager orderApi, String quantity, int count) {
        this.owner = owner;
        this.orderApi = orderApi;
        this.quantity = quantity;
        this.count = count;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // quantity is parsed only when the button is pressed, so text that is not an integer
        // throws NumberFormatException at that point and nothing is inserted. quantity fills the
        // fifth argument and count the sixth, and every other numeric argument is zero.
        orderApi.insertTransaction(
                TradeSource.SHORT_SALE.toString(),
                ActionType.CE.toString(),
                StockManageMainActivity.stockCode,
                0.00,
                Integer.valueOf(quantity),
                count,
                0,
                0.00,
                0.00,
                0.00,
                0.00,
                0,
                0,
                0,
                0,
                0.00,
                0,
                0,
                0.00,
                0.00
        );
        owner.page.clearInput();
    }
}
