/*
 * Receives the password change reply and stops the pending progress first. It stores the message,
 * then posts the failure task for state 0 or the success task for state 1. Any other state is only
 * logged.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.util.Log;

import com.quadetec.android.quadetec.data.order.FailureCallback;

class ChangePasswordReplyListener implements FailureCallback {
    final CertificateActivity2 owner;

    ChangePasswordReplyListener(CertificateActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int state, String message) {
        this.owner.sendFinishMessage();
        if (state == 0) {
            this.owner.messageBody = message;
            this.owner.runOnUiThread(new ChangePasswordFailedTask(this));
        } else if (state == 1) {
            this.owner.messageBody = message;
            this.owner.runOnUiThread(new ChangePasswordSuccessTask(this));
        }
        Log.d("test", "mChgPasswordReplyListener  s:" + state + ",message:" + message);
    }
}
