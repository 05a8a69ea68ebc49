/*
 * Runs on the UI thread once ConnectionWaiter stops polling. When the client is logged out it
 * first shows a please-connect toast. In either case, if the content screen still has a loading
 * dialog, it ends the pending load, closes the dialog and makes the previous and next buttons
 * clickable and unselected again.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ConnectionCheckTask implements Runnable {
	final ConnectionWaiter task;

	ConnectionCheckTask(ConnectionWaiter task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (!Client.isLoggedIn()) {
			ToastHelper.showToast(this.task.content, this.task.content.getResources()
					.getString(ResourceIds2.plz_connect_first));

			if (this.task.content.loadingDialog != null) {
				this.task.content.loadingPending = false;
				this.task.content.loadingDialog.cancel();
				this.task.content.prevButton.setClickable(true);
				this.task.content.prevButton.setSelected(false);
				this.task.content.nextButton.setClickable(true);
				this.task.content.nextButton.setSelected(false);
			}
		} else {
			if (this.task.content.loadingDialog != null) {
				this.task.content.loadingPending = false;
				this.task.content.loadingDialog.cancel();
				this.task.content.prevButton.setClickable(true);
				this.task.content.prevButton.setSelected(false);
				this.task.content.nextButton.setClickable(true);
				this.task.content.nextButton.setSelected(false);
			}
		}
	}
}
