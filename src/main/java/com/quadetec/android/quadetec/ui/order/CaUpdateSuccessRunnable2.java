/*
 * Posted by CaUpdateCallback2 on SUCCEEDED. On the UI thread it shows the update success toast and
 * replaces the preference screen with one rebuilt for the static mode.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class CaUpdateSuccessRunnable2 implements Runnable {
    final CaUpdateCallback2 callback;

    CaUpdateSuccessRunnable2(CaUpdateCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastHelper.showToastById(callback.activity, ResourceIds2.ca_update_success);
        callback.activity.setPreferenceScreen(callback.activity.buildPreferenceScreen(Q98OrderCAMgtActivity.mode));
    }
}
