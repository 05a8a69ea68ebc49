/*
 * Handles the reply to a sent order: it closes the loading dialog, keeps the returned code for the
 * failure message, and on errorCode 0 updates the quote feed and then reports failure or success.
 * On success it also marks the query screen for reload and closes this screen.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.ResultCallback2;
import com.quadetec.android.quadetec.data.tick.StockRecord;

class OrderSubmitCallback4 implements ResultCallback2 {
    final Q98ProFutureSubmitActivity activity;
    
    OrderSubmitCallback4(
        Q98ProFutureSubmitActivity activity
    ) {
        this.activity = activity;
    }

    
    @Override
    public void onResult(
        int errorCode,
        boolean success,
        String sourceCode
    ) {
        // loadingView is null if no order has been sent from this screen, and it may already be
        // closed.
        if (this.activity.loadingView != null && this.activity.loadingView.isShowing()) {
            this.activity.loadingView.dismiss();
        }
        // Stored before the failure runnable runs, because that runnable reads sourceCode from the
        // activity.
        this.activity.sourceCode = sourceCode;
        // Any nonzero errorCode ends here with only the loading dialog closed, and the form stays
        // open.
        if (errorCode == 0) {
            if (Quadetec.isLpcbLayout()) {
                StockRecord.subscribeItem(this.activity.currentQuote);
            } else {
                StockRecord.stopBidAskQuery();
            }
            if (!success) {
                // runOnUiThread runs the alert at once on the UI thread, otherwise it posts it;
                // the screen stays open until the alert's OK is pressed.
                this.activity.runOnUiThread(new SubmitFailureRunnable(this));
                return;
            }
            // The toast is shown before finish is called, and finish follows without waiting for
            // any user action.
            this.activity.runOnUiThread(new SubmitSuccessRunnable(this));
            Q98ProFutureQueryActivity.needReload = true;
            this.activity.finish();
            return;
        }
        
    }
}
