/*
 * Runnable that closes a sync task's progress dialog and reports a portfolio system error by toast
 * and log.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DismissRunnable implements Runnable {
	public void run() {	
		// Dismisses only when a dialog exists and is showing; the toast is shown either way.
		if (task.progressDialog != null && task.progressDialog.isShowing())
			task.progressDialog.dismiss();
		ToastHelper.showToast(Quadetec.getAppContext(),
				Quadetec.getAppContext().getResources()
						.getString(ResourceIds2.portfolio_system_erro));
		Log.e("morgan", "diamiss");
	}

	DismissRunnable(PortfolioSyncTask syncTask) {
		task = syncTask;
	}

	final PortfolioSyncTask task;
}
