/*
 * Ends a search that outlasted the wait. On the UI thread it voids the session so a late result is
 * ignored, clears eq_paser.running, shows a server-error toast and closes the progress dialog.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class SearchTimeoutRunnable implements Runnable {
	final SearchWaitRunnable owner;
	SearchTimeoutRunnable(SearchWaitRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.sessionId = -1;
		eq_paser.running = false;
		ToastHelper.showToast(owner.activity,
				owner.activity.getString(ResourceIds2.server_respond_error));
		owner.activity.getProgressDialog().cancel();
	}
}
