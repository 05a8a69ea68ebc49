/*
 * OK-button handler for the failure alert of OrderSubmitCallback; it reaches the activity through
 * the runnable's owner and ends the order flow with finishOrder.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class OrderFailedOkListener implements DialogInterface.OnClickListener {
    final OrderFailedRunnable owner;

    OrderFailedOkListener(OrderFailedRunnable ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.owner.activity.finishOrder();
    }
}
