/*
 * Shows an alert whose message is the localized order-failed text plus the submit activity's
 * pending note; its OK button ends that activity.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;

import com.quadetec.android.resources.ResourceIds2;

class OrderFailureRunnable implements Runnable {

    final OrderSubmitCallback5 callback;

    OrderFailureRunnable(OrderSubmitCallback5 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        String title = callback.activity.getResources().getString(ResourceIds2.order_failed);
        // An empty note leaves the bare failure text, with no trailing separator.
        if (callback.activity.pendingNote.length() > 0) {
            title += " - " + callback.activity.pendingNote;
        }
        new AlertDialog.Builder(callback.activity.activity)
                .setIcon(null)
                .setTitle(null)
                .setMessage(title)
                .setPositiveButton(ResourceIds2.ok_btn, new FailureDialogClickListener3(this))
                .show();
    }
}
