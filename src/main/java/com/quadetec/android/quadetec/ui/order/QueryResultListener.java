/*
 * Handles the query request result and dismisses any progress dialog that is showing. A failure
 * stores its message and posts QueryErrorToastRunnable. A success starts startLogin on the UI
 * thread, but only if reloadAfterDownload was set.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.ResultCallback3;

/**
 * ResultCallback3 for the query result.
 */
class QueryResultListener implements ResultCallback3 {

    final Q98OrderSetupActivity activity;

    QueryResultListener(Q98OrderSetupActivity owner) {
        activity = owner;
    }

    @Override
    public void onResult(boolean flag, String s) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (!flag) {
            activity.savedId = s;
            activity.runOnUiThread(new QueryErrorToastRunnable(this));
            return;
        }
        if (activity.reloadAfterDownload) {
            // The flag is cleared before posting, so later successful results don't start the
            // login again.
            activity.reloadAfterDownload = false;
            activity.runOnUiThread(new QueryRefreshRunnable(this));
        }
    }
}
