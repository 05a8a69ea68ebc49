/*
 * Posted to the UI thread by CaUpdateCallback2 on CERTIFICATE_PASSWORD_ERROR; it shows the
 * ca_pw_error toast and nothing else.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class CaUpdatePwErrorRunnable implements Runnable {
    final CaUpdateCallback2 callback;

    CaUpdatePwErrorRunnable(CaUpdateCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastHelper.showToastById(callback.activity, ResourceIds2.ca_pw_error);
    }
}
