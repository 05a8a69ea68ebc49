/*
 * Runs on the UI thread after a search passes its time limit. It clears eq_paser.running so the
 * search no longer counts as running, then shows a server-response error toast on the current
 * activity.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ServerErrorRunnable implements Runnable {
	final QueryTimeoutRunnable queryTimeoutTask;

	ServerErrorRunnable(QueryTimeoutRunnable task) {
		this.queryTimeoutTask = task;
	}

	@Override
	public void run() {
		eq_paser.running = false;
		ToastHelper.showToast(ConsultTicketActivity.activity, ConsultTicketActivity.activity.getResources().getString(ResourceIds2.server_respond_error));
	}

}
