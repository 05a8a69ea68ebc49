/*
 * Posted by CaUpdateCallback2 on FAILED. On the UI thread it toasts the ca_update_failed string
 * with activity.pendingInfo appended directly after it; a null pendingInfo appears as "null".
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class CaUpdateFailedRunnable2 implements Runnable {
    final CaUpdateCallback2 callback;

    CaUpdateFailedRunnable2(CaUpdateCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastHelper.showToast(callback.activity,
                new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.ca_update_failed))).append(callback.activity.pendingInfo).toString());
    }
}
