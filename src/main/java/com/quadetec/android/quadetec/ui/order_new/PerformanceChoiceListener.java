/*
 * Applies a market pick. The dialog is dismissed, the market label text is set from the picked
 * index, and then that index is stored through setMarket.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class PerformanceChoiceListener
implements DialogInterface.OnClickListener {
    final Q98PerformanceManagementActivity activity;

    PerformanceChoiceListener(Q98PerformanceManagementActivity q98PerformanceManagementActivity) {
        this.activity = q98PerformanceManagementActivity;
    }

    public void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
        this.activity.setMarketText(n);
        this.activity.setMarket(n);
    }
}
