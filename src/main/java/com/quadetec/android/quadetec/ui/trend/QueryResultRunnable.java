/*
 * Runs on the UI thread after a successful query. It turns the result code into a toast message,
 * refreshes the item list adapter and closes the progress dialog.
 */
package com.quadetec.android.quadetec.ui.trend;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class QueryResultRunnable implements Runnable {

    final TradeQueryCallback handler;

    QueryResultRunnable(TradeQueryCallback handler, int result) {
        this.handler = handler;
        resultCode = result;
    }

    @Override
    public void run() {
        String text = eq_paser.getResultMessage(handler.trend.context, resultCode, false);
        ToastHelper.showToast(handler.trend.context, text);
        handler.trend.itemAdapter.notifyDataSetChanged();
        handler.trend.progressDialog.cancel();
    }

    /**
     * The type code from the query callback; getResultMessage is called with false.
     */
    private final int resultCode;
}
