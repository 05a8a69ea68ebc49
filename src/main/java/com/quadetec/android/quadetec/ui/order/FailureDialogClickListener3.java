/*
 * Handles the OK button of the order-failure dialog by ending the submit screen through
 * finishWithQueryFlag, reached via the runnable's callback.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class FailureDialogClickListener3 implements DialogInterface.OnClickListener {

    final OrderFailureRunnable parentRunnable;

    FailureDialogClickListener3(OrderFailureRunnable parentRunnable) {
        this.parentRunnable = parentRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        parentRunnable.callback.activity.finishWithQueryFlag();
    }
}
