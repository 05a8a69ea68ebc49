/*
 * Posted to the main looper by PortfolioSyncTask.showSystemError, either on a connect timeout or
 * when cancelCountdown ends the wait. It closes the progress dialog if it is showing and toasts
 * the system-error string.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class SyncErrorRunnable implements Runnable {

    final PortfolioSyncTask owner;

    SyncErrorRunnable(PortfolioSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if ((this.owner.progressDialog != null) && (this.owner.progressDialog.isShowing())) {
            this.owner.progressDialog.dismiss();
        }
        ToastHelper.showToast(Quadetec.getAppContext(),
                Quadetec.getAppContext().getResources().getString(ResourceIds2.portfolio_system_erro));

        Log.e("SyncTrace", "diamiss");
    }
}
