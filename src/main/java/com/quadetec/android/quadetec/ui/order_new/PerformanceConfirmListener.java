/*
 * Applies a calculation-type pick. After dismissing the dialog it sets the label text and the
 * stored type from the index, then calls updateVisibility so the screen reflects the new type.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class PerformanceConfirmListener
implements DialogInterface.OnClickListener {
    final Q98PerformanceManagementActivity activity;

    PerformanceConfirmListener(Q98PerformanceManagementActivity q98PerformanceManagementActivity) {
        this.activity = q98PerformanceManagementActivity;
    }

    public void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
        this.activity.setCalculationTypeText(n);
        this.activity.setCalculationType(n);
        this.activity.updateVisibility();
    }
}
