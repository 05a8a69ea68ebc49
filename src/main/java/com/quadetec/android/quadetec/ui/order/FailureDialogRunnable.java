/*
 * Builds and shows the order failure alert, with no icon and no title. Its OK button is handled by
 * FailureDialogClickListener4, and all text and context come through the OrderResultListener
 * passed in.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;

import com.quadetec.android.resources.R;

class FailureDialogRunnable implements Runnable {
    FailureDialogRunnable(OrderResultListener listener) { this.listener = listener; }

    final OrderResultListener listener;

    public void run()
    {
        String message = listener.activity.getResources().getString(R.string.order_failed);
        // The pending message is appended after " - " only when it is non-empty; an empty one
        // leaves just the order_failed text.
        if (listener.activity.pendingMessage.length() > 0)
            message += " - " + listener.activity.pendingMessage;
        new AlertDialog.Builder(listener.activity.activity)
            .setIcon(null)
            .setTitle(null)
            .setMessage(message)
            .setPositiveButton(R.string.ok_btn, new FailureDialogClickListener4(this))
            .show();
    }
}
