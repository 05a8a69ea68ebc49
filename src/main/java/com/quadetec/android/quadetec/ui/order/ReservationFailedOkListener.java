/*
 * OK-button handler for the reservation failure alert; it goes through the runnable and its
 * OrderSubmitListener to the activity and calls finishOrder.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class ReservationFailedOkListener implements DialogInterface.OnClickListener {
    final ReservationFailedRunnable owner;

    ReservationFailedOkListener(ReservationFailedRunnable ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.owner.activity.finishOrder();
    }
}
