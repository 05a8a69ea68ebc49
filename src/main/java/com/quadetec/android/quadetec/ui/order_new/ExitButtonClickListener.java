/*
 * Exit button handler: it disconnects the SecureConnection returned by openSocket, then posts
 * FinishActivityRunnable so the activity finishes on the UI thread.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.data.order.SecureConnection;

class ExitButtonClickListener implements View.OnClickListener {
    final FinancialManagementActivity activity;

    ExitButtonClickListener(final FinancialManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SecureConnection connection = SecureConnection.openSocket();
        connection.disconnect();
        // finish is posted only after the disconnect call has returned.
        activity.activity.runOnUiThread(new FinishActivityRunnable(this));
    }
}
