/*
 * Handles the result of a submission whose outcome is shown by the reservation runnables. It
 * dismisses the progress dialog, stores the message in activity.lastMessage and, only for
 * transaction id 0, sets OrderQueryActivity.needRefresh unless fromQuery is set. On success it
 * then posts ReservationSuccessRunnable and calls finishOrder; on failure it posts
 * ReservationFailedRunnable.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OrderListener;

class OrderSubmitListener implements OrderListener {
    final OrderSubmitActivity activity;

    OrderSubmitListener(OrderSubmitActivity activityInstance) {
        activity = activityInstance;
    }

    @Override
    public void onResult(final int transactionId, boolean success, String message) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        activity.lastMessage = message;
        // A nonzero id leaves only the stored message behind: no UI update and no finish.
        if (transactionId != 0) {
            return;
        }

        if (!activity.fromQuery) {
            OrderQueryActivity.needRefresh = true;
        }
        if (success) {
            activity.runOnUiThread(new ReservationSuccessRunnable(this));
            activity.finishOrder();
            return;
        }
        activity.runOnUiThread(new ReservationFailedRunnable(this));
    }
}
