/*
 * Shows, on the UI thread, a toast made of the delete-failed resource string followed directly by
 * the message from the order result, with no separator. An empty message leaves only the resource
 * text.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DeleteFailedRunnable2
implements Runnable {

    final TradeOperationCallback owner;
    private final String message;

    DeleteFailedRunnable2(
            TradeOperationCallback tradeOperationCallback,
            String message) {
        owner = tradeOperationCallback;
        this.message = message;
    }

    @Override
    public void run() {
        ToastHelper.showToast(
            owner.activity.activity,
            new StringBuilder(String
                .valueOf(owner.activity
                    .getResources().getString(
                        ResourceIds2.Delete_failed)))
                .append(message).toString());
    }
}
