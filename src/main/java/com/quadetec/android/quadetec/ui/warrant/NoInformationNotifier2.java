/*
 * Shows a toast with the no_information string, taking both the context and the resources from the
 * activity's activity field; it does nothing else.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class NoInformationNotifier2 implements Runnable {
    final WarrantTActivity activity;

    NoInformationNotifier2(WarrantTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastHelper.showToast(this.activity.activity, this.activity.activity.getResources().getString(ResourceIds2.no_information));
    }
}
