/*
 * Posted to the UI thread by CaExtendCallback on FAILED. It toasts the ca_extend_failed string
 * followed directly, with no separator, by activity.pendingInfo; StringBuilder appends a null
 * pendingInfo as the text "null".
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class CaExtendFailedRunnable2 implements Runnable {
    final CaExtendCallback callback;

    CaExtendFailedRunnable2(CaExtendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastHelper.showToast(callback.activity,
                new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.ca_extend_failed))).append(callback.activity.pendingInfo).toString());
    }
}
