/*
 * Runs on the UI thread after a query reports failure: it shows the query-error message and closes
 * the search dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class QueryErrorRunnable implements Runnable {
    final QueryResultCallback outer;

    QueryErrorRunnable(QueryResultCallback queryResultCallback) {
        this.outer = queryResultCallback;
    }

    @Override
    public void run() {
        ToastHelper.showToast(this.outer.outer, this.outer.outer.getResources().getString(ResourceIds2.eq_queryerror));
        // Cancelling ends the waiting dialog, so the user can edit and run the search again.
        this.outer.outer.searchDialog.cancel();
    }
}
