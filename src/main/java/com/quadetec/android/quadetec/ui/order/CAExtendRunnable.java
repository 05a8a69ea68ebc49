package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Shows the certificate extension success message and rebuilds the screen so the new certificate
 * state is displayed.
 */
class CAExtendRunnable implements Runnable {
    final CAMgtResultListener listener;

    CAExtendRunnable(CAMgtResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastHelper.showToastById(listener.activity, ResourceIds2.ca_extend_success);
        listener.activity.setPreferenceScreen(listener.activity.buildPreferenceScreen(OrderCAMgtActivity.currentScreen));
    }
}
