/*
 * Handles a pick in FinancialManagementActivity's deposit account chooser. It writes the index to
 * two static fields and labels the button from accountLabels. It then closes the dialog and runs
 * searchOrders for the new choice.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class FinancialTypeDialogListener implements DialogInterface.OnClickListener {
    final CoinTypeClickListener2 owner;
    FinancialTypeDialogListener(CoinTypeClickListener2 listener) {
        super();
        owner = listener;
    }

    public void onClick(DialogInterface dialog, int item) {
        FinancialManagementActivity.depositCoinTypeIndex = item;
        FinancialManagementActivity.selectedIndex = item;
        owner.activity.depositAccountButton.setText(owner.activity
                .accountLabels[FinancialManagementActivity.selectedIndex]);
        dialog.dismiss();
        owner.activity.searchOrders();
    }
}
