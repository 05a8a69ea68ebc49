/*
 * Inserts one transaction from the fixed amount and cash with a null stock code when the dialog
 * button is pressed, then refreshes the owning page's record list and cash label and empties its
 * amount field.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;

class DepositConfirmListener implements DialogInterface.OnClickListener {

    final SaveTransactionClickListener owner;
    private final PortfolioManager orderApi;
    private final int amount;
    private final double cash;

    DepositConfirmListener(SaveTransactionClickListener owner, PortfolioManager orderApi, int amount, double cash) {
        this.owner = owner;
        this.orderApi = orderApi;
        this.amount = amount;
        this.cash = cash;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // amount fills the sixth argument and cash the nineteenth; every other numeric argument is
        // zero.
        orderApi.insertTransaction(
                TradeSource.DEPOSIT.toString(),
                ActionType.DA.toString(),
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
                cash,
                0.00
        );

        // The reload runs after the insert, using the activity's static tab index and view mode;
        // the label is then set from formatNumber of getTransactionCount, not from amount or cash.
        owner.page.reloadRecords(StockManageMainActivity.tabIndex, null, StockManageMainActivity.viewMode);
        owner.page.cashAmountText.setText(owner.page.formatNumber(Integer.valueOf(owner.page.getTransactionCount())) + "");
        owner.page.amountInput.setText("");
    }
}
