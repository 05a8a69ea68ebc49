/*
 * Runs on the UI thread to replace the sync task's progress dialog with a new LoadingDialog, first
 * closing any dialog still showing so only one is on screen.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.util.Log;
import android.view.WindowManager;

import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class ShowProgressRunnable implements Runnable {

    final PortfolioSyncTask owner;

    ShowProgressRunnable(PortfolioSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if ((this.owner.progressDialog != null) && (this.owner.progressDialog.isShowing())) {
            this.owner.progressDialog.dismiss();
        }

        this.owner.progressDialog = new LoadingDialog(this.owner.context);
        // TYPE_SYSTEM_ALERT, set before show(), lets the dialog sit above other windows. The back
        // key can cancel it, but a touch outside cannot.
        this.owner.progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        this.owner.progressDialog.setTitle(ResourceIds2.loading);
        this.owner.progressDialog.setMessage(this.owner.context.getResources().getString(ResourceIds2.waitting));

        this.owner.progressDialog.setCancelable(true);
        this.owner.progressDialog.setCanceledOnTouchOutside(false);
        Log.e("SyncTrace", "myDialog");
        this.owner.progressDialog.show();
    }
}
