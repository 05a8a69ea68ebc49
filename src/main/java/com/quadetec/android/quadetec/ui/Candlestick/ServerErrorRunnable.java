/*
 * Runs on the UI thread after the wait loop times out. It sets requestId to -1 so a late reply is
 * ignored, clears eq_paser.running, shows a server error toast and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ServerErrorRunnable implements Runnable {

	final WaitForServerRunnable waiter;

	ServerErrorRunnable(WaitForServerRunnable waiter) {
		this.waiter = waiter;
	}

	public void run() {
		waiter.fragment.requestId = -1;
		eq_paser.running = false;
		ToastHelper.showToast(waiter.fragment.activity, waiter.fragment.activity.getResources().getString(ResourceIds2.server_respond_error));
		waiter.fragment.progressDialog.cancel();
	}

}
