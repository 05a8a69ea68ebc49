/*
 * Shows, as a toast, the failure message that QueryResultListener stored in savedId, skipping a
 * null or empty message; it is posted with runOnUiThread.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

/**
 * Error toast runnable on UI thread.
 */
class QueryErrorToastRunnable implements Runnable {

    final QueryResultListener outer;

    QueryErrorToastRunnable(QueryResultListener listener) {
        outer = listener;
    }

    @Override
    public void run() {
        if (outer.activity.savedId != null && outer.activity.savedId.length() > 0) {
            ToastHelper.showToast(outer.activity, outer.activity.savedId);
        }
    }
}
