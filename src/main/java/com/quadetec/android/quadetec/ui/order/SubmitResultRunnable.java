/*
 * SubmitOrderListener builds this with the outcome and broker message it received and posts it
 * with runOnUiThread. The toast and the dialog are therefore built on the UI thread.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Shows the stock order result on the UI thread: a toast on success, a dialog with the broker's
 * message on failure.
 */
class SubmitResultRunnable implements Runnable {
    final Q98StockSubmitActivity activity;
    private final boolean success;
    private final String message;

    SubmitResultRunnable(Q98StockSubmitActivity activity, boolean success, String message) {
        this.activity = activity;
        this.success = success;
        this.message = message;
    }

    @Override
    public void run() {
        // On success the broker's message is not shown, only the fixed success string.
        if (success) {
            ToastHelper.showToast(activity.appContext, activity.getResources().getString(ResourceIds2.order_success));
            return;
        }
        String text = activity.getResources().getString(ResourceIds2.order_failed);
        // A null or empty message leaves just the failure string. Otherwise the message follows a
        // " - " separator.
        if (message != null && message.length() > 0) {
            text += " - " + message;
        }
        // The OK button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity).setMessage(text).setPositiveButton(ResourceIds2.ok_btn, null).show();
    }
}
