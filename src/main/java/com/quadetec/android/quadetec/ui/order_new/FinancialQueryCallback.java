/*
 * Receives a query list result and stores the records in depositRows whatever the code. Code 0
 * saves the message in resultMessage and toasts it; code 1 refreshes the list and may toast a
 * success note. Both close the loading dialog first.
 */
package com.quadetec.android.quadetec.ui.order_new;

import java.util.ArrayList;

import com.quadetec.android.quadetec.data.order.QueryListCallback;

class FinancialQueryCallback implements QueryListCallback {
    final FinancialManagementActivity activity;

    FinancialQueryCallback(final FinancialManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, String message, ArrayList records) {
        // Stored before the code check, so a failure result also overwrites depositRows.
        activity.depositRows = records;

        if (resultCode == 0) {
            activity.resultMessage = message;

            if ((null != activity.loadingDialog) && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            activity.runOnUiThread(new ShowQueryErrorRunnable(this));
        } else if (resultCode == 1) {
            if ((null != activity.loadingDialog) && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }

            activity.refreshOnUiThread();
            activity.activity.runOnUiThread(new ShowQuerySuccessRunnable(this));
        }
    }
}
