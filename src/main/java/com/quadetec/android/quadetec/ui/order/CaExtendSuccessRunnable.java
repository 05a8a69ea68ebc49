/*
 * Posted to the UI thread by CaExtendCallback on SUCCEEDED. It shows the success toast, then
 * replaces the activity's preference screen with one freshly built for the static mode.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class CaExtendSuccessRunnable implements Runnable {
    final CaExtendCallback callback;

    CaExtendSuccessRunnable(CaExtendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastHelper.showToastById(callback.activity, ResourceIds2.ca_extend_success);
        callback.activity.setPreferenceScreen(callback.activity.buildPreferenceScreen(Q98OrderCAMgtActivity.mode));
    }
}
