/*
 * Runnable that reports a billing error twice: it logs the message at error level under the
 * BillingActivity tag and shows the same text as a toast through the activity's context.
 */
package com.quadetec.android.quadetec.ui.billing;

import android.util.Log;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ErrorLogRunnable implements Runnable {
    final BillingActivity billingActivity;
    private final String message;

    ErrorLogRunnable(BillingActivity billingActivity, String message) {
        this.billingActivity = billingActivity;
        this.message = message;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        Log.e("BillingActivity", "**** TrivialDrive Error: " + message);
        ToastHelper.showToast(billingActivity.context, message);

    }
    
}
