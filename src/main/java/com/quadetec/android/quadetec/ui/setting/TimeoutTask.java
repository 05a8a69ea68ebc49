/*
 * Timer task for a web view client: it stops the activity's timer and, when nothing is pending,
 * closes the progress dialog and posts an upgrade-failure toast to the UI thread.
 */
package com.quadetec.android.quadetec.ui.setting;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
	final AirUpdatedWebViewClient parent;

	TimeoutTask(AirUpdatedWebViewClient airupdatedwebviewclient) {
		super();
		parent = airupdatedwebviewclient;
	}

	@Override
	public void run() {
		// Cancelling the Timer from inside run makes this its last execution; purge then removes
		// the cancelled tasks from its queue.
		this.parent.activity.timer.cancel();
		this.parent.activity.timer.purge();

		if (!this.parent.activity.pending) { // 連線超時
			this.parent.activity.progressDialog.dismiss();
			this.parent.activity.runOnUiThread(new ShowUpgradeFailToast(this ));
		}
	}
}
