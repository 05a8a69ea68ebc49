/*
 * Shows the order_success toast for ResultSubmitCallback2; it is posted with runOnUiThread, so the
 * toast is made on the UI thread.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class Result2SuccessRunnable implements Runnable {
    final ResultSubmitCallback2 owner;

    Result2SuccessRunnable(ResultSubmitCallback2 ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public void run() {
        ToastHelper.showToast(owner.activity, Quadetec.getAppContext().getString(ResourceIds2.order_success));
    }
}
