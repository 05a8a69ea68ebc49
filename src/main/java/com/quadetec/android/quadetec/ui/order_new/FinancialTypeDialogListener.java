package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class FinancialTypeDialogListener implements DialogInterface.OnClickListener {
    final CoinTypeClickListener2 owner;
    FinancialTypeDialogListener(CoinTypeClickListener2 listener) {
        super();
        owner = listener;
    }

    /**
     * Sets both the pending and current account index, then reruns the search so results match the
     * newly chosen account.
     */
    public void onClick(DialogInterface dialog, int item) {
        FinancialManagementActivity.pendingAccountIndex = item;
        FinancialManagementActivity.accountIndex = item;
        owner.activity.accountSpinnerText.setText(owner.activity
                .accountLabels[FinancialManagementActivity.accountIndex]);
        dialog.dismiss();
        owner.activity.searchOrders();
    }
}
