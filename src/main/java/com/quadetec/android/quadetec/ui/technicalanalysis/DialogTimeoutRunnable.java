/*
 * Closes a loading dialog that is still open when this runs and shows a timeout toast from the
 * owner fragment's resources.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DialogTimeoutRunnable implements Runnable {
    private final LoadingDialog dialog;
    final ConsultancyChartFragment owner;

    DialogTimeoutRunnable(ConsultancyChartFragment chartfragment, LoadingDialog loadingdialog) {
        owner = chartfragment;
        dialog = loadingdialog;
    }

    public void run() {
        // Only a dialog still showing counts as timed out; one already dismissed by a finished
        // load gets no toast.
        if (dialog.isShowing()) {
            dialog.dismiss();
            ToastHelper.showToast(owner.activity, owner.getResources().getString(ResourceIds2.branch_timeout));
        }
    }
}
