/*
 * Handles the result of an order submission. It dismisses the activity's progress dialog if one is
 * showing and stores the message in activity.lastMessage. Only for transaction id 0 does it go on
 * to flag the query screen for refresh and post a success toast or a failure alert.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OrderCallback;

class OrderSubmitCallback implements OrderCallback {
    final OrderSubmitActivity activity;

    OrderSubmitCallback(OrderSubmitActivity activityInstance) {
        activity = activityInstance;
    }

    @Override
    public void onResult(final int transactionId, boolean success, String message) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        activity.lastMessage = message;
        // A nonzero id stops here, after the message is stored, with no toast, no alert and no
        // finishOrder.
        if (transactionId != 0) {
            return;
        }

        if (!activity.fromQuery) {
            OrderQueryActivity.needRefresh = true;
        }
        if (success) {
            activity.runOnUiThread(new OrderSuccessRunnable(this));
            // On success, finishOrder runs straight after the toast is posted. On failure, the
            // flow ends only when the user presses OK on the alert.
            activity.finishOrder();
            return;
        }
        activity.runOnUiThread(new OrderFailedRunnable(this));
    }
}
