/*
 * Applies a coin-type pick. It updates the static indexes, sets the button label from coinTypes,
 * dismisses the dialog and reruns the order search.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class CoinTypeSelectListener
implements DialogInterface.OnClickListener {
    final CoinTypeClickListener parent;

    CoinTypeSelectListener(CoinTypeClickListener coinTypeClickListener) {
        this.parent = coinTypeClickListener;
    }

    public void onClick(DialogInterface dialogInterface, int n) {
        // Both static fields receive the same index, so the deposit coin type follows this pick.
        // The label below reads coinTypeIndex, so it must be set first.
        FinancialManagementActivity.depositCoinTypeIndex = n;
        FinancialManagementActivity.coinTypeIndex = n;
        this.parent.activity.coinTypeButton.setText((CharSequence)this.parent.activity.coinTypes[FinancialManagementActivity.coinTypeIndex]);
        dialogInterface.dismiss();
        this.parent.activity.searchOrders();
    }
}
