/*
 * Builds and shows the failure alert for OrderSubmitListener on the UI thread. The message is
 * order_failed, with " - " and activity.lastMessage appended when that message is non-empty.
 * Pressing OK ends the order flow through ReservationFailedOkListener.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;

class ReservationFailedRunnable implements Runnable {
    final OrderSubmitListener owner;

    ReservationFailedRunnable(OrderSubmitListener ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public void run() {
        String message = Quadetec.getAppContext().getString(ResourceIds2.order_failed);
        if (owner.activity.lastMessage.length() > 0) {
            message = new StringBuilder(String.valueOf(message)).append(" - ").append(owner.activity.lastMessage).toString();
        }
        new AlertDialog.Builder(owner.activity).setIcon(null).setTitle(null).setMessage(message).setPositiveButton(
                ResourceIds2.ok_btn, new ReservationFailedOkListener(this)).show();
    }
}
