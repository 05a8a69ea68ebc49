/*
 * Handles the subscription request's outcome. what 0 cancels the timer, closes progressDialog2 and
 * shows a timeout toast. what 1 cancels the timer and closes the dialog without a toast. Both then
 * disconnect the SecureConnection from openSocket, and any other what value is ignored.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.os.Handler;
import android.os.Message;

import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class SubscriptionTimeoutHandler extends Handler {
    final SubscriptionActivity owner;

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, so messages are
     * handled on that thread.
     */
    SubscriptionTimeoutHandler(final SubscriptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Failure (Timeout)
            case 0:
                // A cancelled Timer cannot schedule tasks again, so a later request needs a new
                // Timer.
                owner.timer.cancel();

                if (null != owner.progressDialog2 && owner.progressDialog2.isShowing()) {
                    // The toast appears only when the progress dialog was still showing, so a
                    // timeout arriving after it closed is silent.
                    owner.progressDialog2.dismiss();
                    ToastHelper.showToast(owner.activity, "連線逾時");
                }

                {
                    // The connection is dropped whether or not the dialog was showing.
                    SecureConnection connection = SecureConnection.openSocket();
                    connection.disconnect();
                }
                break;

            // Success
            case 1:
                owner.timer.cancel();

                if (null != owner.progressDialog2 && owner.progressDialog2.isShowing()) {
                    owner.progressDialog2.dismiss();
                }

                {
                    SecureConnection connection = SecureConnection.openSocket();
                    connection.disconnect();
                }
                break;

            default:
                break;
        }
    }
}
