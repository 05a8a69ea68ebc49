/*
 * Runs on the UI thread after a failed trend query: closes the progress dialog and shows the
 * query-error toast.
 */
package com.quadetec.android.quadetec.ui.trend;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class QueryErrorRunnable implements Runnable {

    final TradeQueryCallback handler;

    QueryErrorRunnable(TradeQueryCallback handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.trend.progressDialog.cancel();
        ToastHelper.showToast(handler.trend.context,
                              handler.trend.context.getResources().getString(ResourceIds2.eq_queryerror));
    }
}
