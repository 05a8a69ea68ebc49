/*
 * Handles the certificate activity's progress messages on the thread whose Looper it was created
 * with. Both handled cases stop the timer, close the progress dialog and disconnect the socket
 * returned by SecureConnection.openSocket().
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.os.Handler;
import android.os.Message;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SecureConnection;

class TimeoutHandler extends Handler {
    final CertificateActivity2 owner;

    TimeoutHandler(CertificateActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // What 0 is the timeout path, and the timeout notice appears only if the progress
            // dialog was still showing. What 1 closes the dialog without a notice; other values do
            // nothing.
            case 0:
                this.owner.timer.cancel();
                if (this.owner.progressDialog != null && this.owner.progressDialog.isShowing()) {
                    this.owner.progressDialog.dismiss();
                    Quadetec.refreshMenu("連線逾時");
                }
                SecureConnection.openSocket().disconnect();
                break;
            case 1:
                this.owner.timer.cancel();
                this.owner.progressDialog.dismiss();
                SecureConnection.openSocket().disconnect();
                break;
        }
    }
}
