package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * Displays a message saying that there is no information.
 */
class NoInformationNotifier implements Runnable {

    /**
     * The owning screen. Its activity field supplies both the resources and the toast context.
     */
    final WarrantAnalyzeActivity activity;

    /**
     * Creates a new notifier
     */
    NoInformationNotifier(WarrantAnalyzeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String message = activity.activity
                .getResources().getString(ResourceIds2.no_information);
        ToastHelper.showToast(this.activity.activity,
                message);
    }
}
