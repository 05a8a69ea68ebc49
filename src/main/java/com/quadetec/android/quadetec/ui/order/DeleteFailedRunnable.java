/*
 * Shows, on the UI thread, a toast that joins the localized delete-failed text with the server
 * message handed over by DeleteReduceCallback, and changes no list or dialog state.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.resources.ResourceIds2;

class DeleteFailedRunnable implements Runnable {

    final DeleteReduceCallback callback;
    private final String message;

    DeleteFailedRunnable(DeleteReduceCallback caller, String message) {
        this.callback = caller;
        this.message = message;
    }

    @Override
    public void run() {
        com.quadetec.android.quadetec.ui.util.ToastHelper.showToast(callback.activity.activity, callback.activity.getResources().getString(ResourceIds2.Delete_failed) + message);
    }

}
