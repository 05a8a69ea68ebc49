/*
 * Handles a pick in the performance screen's commodity dialog. Whichever item is chosen, the index
 * is stored through setCommodity after the switch.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;

class PerformanceMenuListener
implements DialogInterface.OnClickListener {
    final Q98PerformanceManagementActivity activity;

    PerformanceMenuListener(Q98PerformanceManagementActivity q98PerformanceManagementActivity) {
        this.activity = q98PerformanceManagementActivity;
    }

    public void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
        // Index 0 sets the commodity label, then falls through to the default break. Index 1 opens
        // Commodityselector_q98 and leaves the switch. Any other index goes straight to
        // setCommodity.
        switch (n) {
            case 0: {
                this.activity.setCommodityText(n);
            }
            default: {
                break;
            }
            case 1: {
                this.activity.startActivity(new Intent(this.activity, Commodityselector_q98.class));
            }
        }
        this.activity.setCommodity(n);
    }
}
