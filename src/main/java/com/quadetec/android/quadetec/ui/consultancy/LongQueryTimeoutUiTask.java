/*
 * Runs on the UI thread, posted by LongQueryWaitTask when a query is still running after 60
 * seconds: it marks the search stopped, re-enables clicks through host.ready and shows the
 * server-response error toast.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

final class LongQueryTimeoutUiTask implements Runnable {
	private final LongQueryWaitTask waitTask;

	LongQueryTimeoutUiTask(LongQueryWaitTask waitTask) {
		this.waitTask = waitTask;
	}

	@Override
	public void run() {
		eq_paser.running = false;
		waitTask.host.ready = true;
		ToastHelper.showToast(
				waitTask.host.activity,
				waitTask.host.activity.getResources()
						.getString(ResourceIds2.server_respond_error));
	}
}
