/*
 * Shows, as a toast on the UI thread, the setup failure message that OrderSetupResultListener
 * stored in savedId, skipping a null or empty message.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

/**
 * Error toast runnable.
 */
class SetupErrorToastRunnable implements Runnable {

    final OrderSetupResultListener outer;

    SetupErrorToastRunnable(OrderSetupResultListener listener) {
        outer = listener;
    }

    @Override
    public void run() {
        if (outer.activity.savedId != null && outer.activity.savedId.length() > 0) {
            ToastHelper.showToast(outer.activity, outer.activity.savedId);
        }
    }
}
