/*
 * Inserts one transaction with a null stock code when the dialog button is pressed, then clears
 * the owning page's input, reloads its records, refreshes the cash label and empties the amount
 * field.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;

class WithdrawConfirmListener implements DialogInterface.OnClickListener {

    final SaveTransactionClickListener owner;
    private final PortfolioManager orderApi;
    private final int amount;
    private final double cash;

    WithdrawConfirmListener(SaveTransactionClickListener owner, PortfolioManager orderApi, int amount, double cash) {
        this.owner = owner;
        this.orderApi = orderApi;
        this.amount = amount;
        this.cash = cash;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The arguments match the deposit listener's except for the action type and the position
        // of cash, which fills the last argument instead of the one before it; amount stays in the
        // sixth.
        orderApi.insertTransaction(
                TradeSource.DEPOSIT.toString(),
                ActionType.DB.toString(),
                null,
                0.00,
                0,
                amount,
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
                cash
        );
        // clearInput runs before the reload here, whereas the deposit listener never calls it;
        // amountInput is still emptied explicitly at the end.
        owner.page.clearInput();
        owner.page.reloadRecords(StockManageMainActivity.tabIndex, null, StockManageMainActivity.viewMode);
        // The label shows formatNumber of getTransactionCount, not amount or cash.
        owner.page.cashAmountText.setText(owner.page.formatNumber(Integer.valueOf(owner.page.getTransactionCount())) + "");
        owner.page.amountInput.setText("");
    }
}
