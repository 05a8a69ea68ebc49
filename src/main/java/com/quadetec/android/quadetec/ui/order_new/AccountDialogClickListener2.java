/*
 * Applies an account picked from a single-choice dialog: the dialog closes, the index is applied
 * and saved, the account button shows the name, and orders reload.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class AccountDialogClickListener2 implements DialogInterface.OnClickListener {
    final FinancialManagementActivity activity;

    AccountDialogClickListener2(final FinancialManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.selectAccount(which);
        activity.saveAccountIndex(which);

        FinancialManagementActivity.selectedIndex = which;
        // which indexes accountNames directly, so that array must list accounts in the dialog's
        // item order.
        activity.accountButton.setText(activity.accountNames[which]);
        // The reload keeps the current static main and sub tab.
        activity.reloadOrders(FinancialManagementActivity.mainTab,
                FinancialManagementActivity.subTab);
    }
}
