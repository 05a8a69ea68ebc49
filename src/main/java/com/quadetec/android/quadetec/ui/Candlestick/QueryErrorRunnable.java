/*
 * Ends a failed query by closing the loading dialog and showing the query-error toast; it touches
 * a dialog, so it must run on the UI thread.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class QueryErrorRunnable implements Runnable {
    final CandlestickView owner;

    QueryErrorRunnable(CandlestickView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadingDialog.cancel();
        ToastHelper.showToast(owner.context, owner.context.getResources().getString(ResourceIds2.eq_queryerror));
    }
}
