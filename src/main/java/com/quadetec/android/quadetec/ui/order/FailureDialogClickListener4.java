/*
 * OK-button handler for the order failure dialog built by FailureDialogRunnable. It sets the
 * static needsRefresh flag on Q98ProStockQueryActivity, then finishes the order activity.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class FailureDialogClickListener4 implements DialogInterface.OnClickListener {
    FailureDialogClickListener4(FailureDialogRunnable parent) { this.parent = parent; }

    final FailureDialogRunnable parent;

    public void onClick(DialogInterface dialog, int whichButton)
    {
        Q98ProStockQueryActivity.needsRefresh = true;
        parent.listener.activity.finish();
    }
}
