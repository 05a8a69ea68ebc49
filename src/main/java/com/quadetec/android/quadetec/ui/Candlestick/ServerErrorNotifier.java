/*
 * Cancels the fragment's progress dialog and toasts the server_respond_error string; TimeoutWaiter
 * posts it on the UI thread when the dialog is still showing after the wait.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ServerErrorNotifier implements Runnable {

	final TimeoutWaiter waiter;

	ServerErrorNotifier(TimeoutWaiter mTimerTask) {
		waiter = mTimerTask;
	}

	@Override
	public void run() {
		waiter.panel.progressDialog.cancel();
		ToastHelper.showToast(waiter.panel.activity, waiter.panel.activity
				.getResources().getString(ResourceIds2.server_respond_error));
	}
}
