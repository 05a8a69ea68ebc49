/*
 * Dismisses a loading dialog and shows the branch-timeout toast when run, but only while the host
 * activity is still open and the dialog is still showing.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class BranchTimeoutRunnable implements Runnable {
    final BranchFragment activity;
    private final LoadingDialog dialog;

    BranchTimeoutRunnable(BranchFragment activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Once the dialog is gone or the activity is closing, nothing is done, so the toast
        // appears only while the wait is still on screen.
        if (activity.activity.isFinishing() || !dialog.isShowing()) {
            return;
        }
        dialog.dismiss();
        ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.branch_timeout));
    }
}
