/*
 * OK-button handler for the failure alert of ResultSubmitCallback2; it reaches the activity
 * through the runnable's owner and calls finishOrder.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class Result2FailedOkListener implements DialogInterface.OnClickListener {
    final Result2FailedRunnable owner;

    Result2FailedOkListener(Result2FailedRunnable ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.owner.activity.finishOrder();
    }
}
