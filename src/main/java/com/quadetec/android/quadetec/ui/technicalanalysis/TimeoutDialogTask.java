/*
 * Timeout check for a loading dialog: if the activity is not finishing and the dialog is still
 * showing, it closes the dialog and shows the branch timeout toast.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class TimeoutDialogTask implements Runnable {
    final TechnicalChartFragment chart;
    private final LoadingDialog dialog;

    TimeoutDialogTask(TechnicalChartFragment technicalChartFragment, LoadingDialog loadingDialog) {
        this.chart = technicalChartFragment;
        this.dialog = loadingDialog;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A finishing activity is left untouched, and a dialog that has already closed means the
        // load finished in time, so no toast is shown.
        if (!this.chart.hostActivity.isFinishing() && this.dialog.isShowing()) {
            this.dialog.dismiss();
            ToastHelper.showToast(this.chart.hostActivity, this.chart.getResources().getString(ResourceIds2.branch_timeout));
        }
    }
}
