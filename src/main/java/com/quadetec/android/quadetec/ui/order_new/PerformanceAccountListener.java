/*
 * Applies an account pick on the performance screen. After dismissing the dialog it selects the
 * account at the picked index, then stores that index as the current one.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class PerformanceAccountListener
implements DialogInterface.OnClickListener {
    final Q98PerformanceManagementActivity activity;

    PerformanceAccountListener(Q98PerformanceManagementActivity q98PerformanceManagementActivity) {
        this.activity = q98PerformanceManagementActivity;
    }

    public void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
        this.activity.selectAccount(n);
        this.activity.setAccountIndex(n);
    }
}
