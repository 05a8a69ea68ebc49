/*
 * Receives an order result. For every result, any showing loading dialog is dismissed and the
 * message is stored on the activity before anything is posted. Only a security code of 0 goes
 * further: success posts the reservation result, sets the query activity's static needsRefresh
 * flag and finishes this activity, and failure posts the failure dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.OrderListener;

class OrderResultListener implements OrderListener {
    final Q98ProStockSubmitActivity activity;

    OrderResultListener(Q98ProStockSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int securityCode, boolean success, String message) {
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing())
            this.activity.loadingDialog.dismiss();
        this.activity.pendingMessage = message;
        if (securityCode == 0)
            if (success) {
                this.activity.runOnUiThread(new ReservationResultRunnable(this));
                Q98ProStockQueryActivity.needsRefresh = true;
                this.activity.finish();
            } else {
                this.activity.runOnUiThread(new FailureDialogRunnable(this));
            }
    }
}
