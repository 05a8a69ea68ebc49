/*
 * Handles a ResultCallback2 result. It dismisses the progress dialog if one is showing and stores
 * the message in activity.lastMessage. For transaction id 0 it marks the query screen for refresh,
 * unless fromQuery is set, and then shows Result2SuccessRunnable and finishes, or shows
 * Result2FailedRunnable.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.ResultCallback2;

class ResultSubmitCallback2 implements ResultCallback2 {
    final OrderSubmitActivity activity;

    ResultSubmitCallback2(OrderSubmitActivity activityInstance) {
        activity = activityInstance;
    }

    @Override
    public void onResult(final int transactionId, boolean success, String message) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        activity.lastMessage = message;
        // A nonzero id stops after the message is stored, so no toast, no alert and no finishOrder
        // follow.
        if (transactionId != 0) {
            return;
        }

        if (!activity.fromQuery) {
            OrderQueryActivity.needRefresh = true;
        }
        if (success) {
            activity.runOnUiThread(new Result2SuccessRunnable(this));
            activity.finishOrder();
            return;
        }
        activity.runOnUiThread(new Result2FailedRunnable(this));
    }
}
