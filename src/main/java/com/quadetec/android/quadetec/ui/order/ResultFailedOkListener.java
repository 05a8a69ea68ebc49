/*
 * OK-button handler for the failure alert of ResultSubmitCallback; it reaches the activity through
 * the runnable's owner and ends the order flow with finishOrder.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class ResultFailedOkListener implements DialogInterface.OnClickListener {
    final ResultFailedRunnable owner;

    ResultFailedOkListener(ResultFailedRunnable ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.owner.activity.finishOrder();
    }
}
