/*
 * Shows a backtest error on the UI thread. RangeResultCallback.onError posts it with the failure
 * code, and run closes the loading dialog before showing a toast chosen by that code.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ErrorMessageRunnable implements Runnable {
    ErrorMessageRunnable(RangeResultCallback callback, int resultCode) {
        this.callback = callback;
        this.responseCode = resultCode;
    }

    @Override
    public void run() {
        // The dialog may not have been created yet, so it is cancelled only when it exists.
        if (callback.range.progressDialog != null)
            callback.range.progressDialog.cancel();
        switch (responseCode) {
        case 304: // Not Modified
            ToastHelper.showToast(callback.range.activity, callback.range
                    .getResources().getString(ResourceIds2.server_respond_latest));
            break;
        case 204: // No Content
            ToastHelper.showToast(callback.range.activity, callback.range
                    .getResources().getString(ResourceIds2.server_respond_no_data));
            break;
        case 500: // Internal Server Error
            ToastHelper.showToast(callback.range.activity, callback.range
                    .getResources().getString(ResourceIds2.server_respond_error));
            break;
        // A code of -1 selects the already-logged-out message.
        case -1:
            ToastHelper.showToast(callback.range.activity, callback.range
                    .getResources().getString(ResourceIds2.logout_already));
            break;
        // Any unlisted code shows the same generic server error text as 500.
        default:
            ToastHelper.showToast(callback.range.activity, callback.range
                    .getResources().getString(ResourceIds2.server_respond_error));
            break;
        }
    }

    final RangeResultCallback callback;

    private final int responseCode;

}
