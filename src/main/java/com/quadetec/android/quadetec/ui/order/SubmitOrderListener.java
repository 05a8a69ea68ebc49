package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OrderListener;

/**
 * Result of the stock order: type 0 only. Success closes the screen and tells the query screen to
 * reload; failure shows the broker's message.
 */
class SubmitOrderListener implements OrderListener {
    final Q98StockSubmitActivity activity;

    SubmitOrderListener(Q98StockSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int type, boolean success, String message) {
        if (activity.spinnerHelper != null && activity.spinnerHelper.isShowing()) {
            activity.spinnerHelper.dismiss();
        }
        if (type != 0) {
            return;
        }
        activity.lastInput = message;
        if (success) {
            activity.runOnUiThread(new SubmitResultRunnable(activity, true, message));
            Q98StockSubmitActivity.pendingRefresh = true;
            activity.finish();
        } else {
            activity.runOnUiThread(new SubmitResultRunnable(activity, false, message));
        }
    }
}
