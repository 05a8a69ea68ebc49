/*
 * Receives an order submission result for the submit activity: it dismisses a showing quote helper
 * and records the message, then for status 0 posts a success toast and ends the screen, or posts a
 * failure dialog to the UI thread; other statuses do nothing more.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OrderCallback;

class OrderSubmitCallback5 implements OrderCallback {

    final Q98ProOptionSubmitActivity activity;

    OrderSubmitCallback5(Q98ProOptionSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, boolean result, String msg) {

        // Dismiss the quote helper if it's showing
        if (activity.quoteHelper != null && activity.quoteHelper.isShowing()) {
            activity.quoteHelper.dismiss();
        }
        // Stored before any runnable is posted, because the failure dialog reads it when it later
        // runs.
        activity.pendingNote = msg;

        switch (status) {
            case 0:

                if (result) {
                    activity.runOnUiThread(new OrderSuccessRunnable2(this));

                    activity.finishWithQueryFlag();
                } else {
                    activity.runOnUiThread(new OrderFailureRunnable(this));
                }
                break;

            default:
                break;
        }
    }
}
