/*
 * Handles the end of a request for an Order screen by dismissing its progress dialog if it is
 * showing. A failure stores the message and posts an error runnable to the UI thread. A success
 * with forceDownload set clears the flag and posts a login runnable.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.ResultCallback3;

class OrderResultCallback2 implements ResultCallback3 {
    final Order order;
    OrderResultCallback2(Order order) {
        this.order = order;
    }

    @Override
    public void onResult(boolean success, String message) {
        if (order.progressDialog != null && order.progressDialog.isShowing()) {
            order.progressDialog.dismiss();
        }
        if (!success) {
            order.lastMessage = message;
            order.runOnUiThread(new ErrorMessageRunnable(this));
            return;
        }
        if (order.forceDownload) {
            order.forceDownload = false;
            order.runOnUiThread(new LoginRunnable(this));
        }
    }
}
