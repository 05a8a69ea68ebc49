/*
 * Handles an apply request result. Every result code first closes the loading dialog if it is
 * showing. Code 0 passes the message to ShowMessageRunnable2 on the UI thread, code 1 posts
 * FinancialSuccessTask, and any other code does nothing more.
 */
package com.quadetec.android.quadetec.ui.order_new;

import java.util.ArrayList;

import com.quadetec.android.quadetec.data.order.ApplyCallback;

class FinancialDataCallback2 implements ApplyCallback {
    final FinancialManagementActivity activity;

    FinancialDataCallback2(final FinancialManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, String message, ArrayList records) {
        switch (resultCode) {
            case 0:
                // 失敗
                if ((null != activity.loadingDialog) && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                // The message is captured in the runnable when it is built, not read from a shared
                // field later.
                activity.activity.runOnUiThread(new ShowMessageRunnable2(this, message));
                break;

            case 1:
                // 成功
                if ((null != activity.loadingDialog) && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                activity.activity.runOnUiThread(new FinancialSuccessTask(this));
                break;

            // An unknown code only closes the loading dialog, so the user gets no message.
            default:
                if ((null != activity.loadingDialog) && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                break;
        }
    }
}
