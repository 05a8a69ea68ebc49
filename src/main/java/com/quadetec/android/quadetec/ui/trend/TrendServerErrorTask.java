/*
 * Runs on the UI thread when TrendWaitTask finds the screener still running after its wait. It
 * resets requestTime to -1, marks the search stopped, shows a server-error toast and closes the
 * progress dialog.
 */
package com.quadetec.android.quadetec.ui.trend;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class TrendServerErrorTask implements Runnable {

    public void run() {
        waitTask.owner.requestTime = -1;
        eq_paser.running = false;
        ToastHelper.showToast(
        		waitTask.owner.context,
		        waitTask.owner.context.getResources().getString(
		                com.quadetec.android.resources.ResourceIds2.server_respond_error));
        waitTask.owner.progressDialog.cancel();
	}

    final TrendWaitTask waitTask;

    TrendServerErrorTask(TrendWaitTask waittask) {
        waitTask = waittask;
    }
}
