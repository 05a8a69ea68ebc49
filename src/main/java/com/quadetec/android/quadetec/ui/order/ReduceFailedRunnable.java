/*
 * Shows, on the UI thread, a toast that joins the localized reduce-failed text with the server
 * message from DeleteReduceCallback, and leaves the list and dialogs as they are.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.resources.ResourceIds2;

class ReduceFailedRunnable implements Runnable {

    final DeleteReduceCallback callback;
    private final String message;

    ReduceFailedRunnable(DeleteReduceCallback caller, String message) {
        this.callback = caller;
        this.message = message;
    }

    @Override
    public void run() {
        com.quadetec.android.quadetec.ui.util.ToastHelper.showToast(callback.activity.activity, callback.activity.getResources().getString(ResourceIds2.Reduce_failed) + message);
    }

}
