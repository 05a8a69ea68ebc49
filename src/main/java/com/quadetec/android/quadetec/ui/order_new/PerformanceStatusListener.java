/*
 * Applies a commodity-type pick. After dismissing the dialog it applies and stores the type,
 * reloads the accounts, and updates visibility. The reload reads the type back through
 * getCommodityType, so it must come after setCommodityType.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class PerformanceStatusListener
implements DialogInterface.OnClickListener {
    final Q98PerformanceManagementActivity activity;

    PerformanceStatusListener(Q98PerformanceManagementActivity q98PerformanceManagementActivity) {
        this.activity = q98PerformanceManagementActivity;
    }

    public void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
        this.activity.applyCommodityType(n);
        this.activity.setCommodityType(n);
        this.activity.loadAccountsForCommodityType(this.activity.getCommodityType());
        this.activity.updateVisibility();
    }
}
