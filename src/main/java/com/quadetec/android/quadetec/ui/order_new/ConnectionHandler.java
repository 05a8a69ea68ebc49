/*
 * Handles the end of a login or binding wait. In both cases it cancels the activity's timer,
 * closes the loading dialog and starts the socket monitor.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.os.Handler;
import android.os.Message;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SecureConnection;

// 连接处理
class ConnectionHandler extends Handler {
	final Q98AccountManagenentActivity activity;
	ConnectionHandler(Q98AccountManagenentActivity activity2) {
		activity = activity2;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		// Message 0 is a timeout: the timeout notice appears only if the loading dialog is still
		// showing.
		case 0x00:
			activity.refreshTimer.cancel();
			if (activity.loadingDialog != null) {
				if (activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();

					Quadetec.showMessage("連線逾時");
				}
			}
			SecureConnection.openSocket().startMonitor();
			break;

		// Message 1 dismisses the dialog without any check, so loadingDialog and refreshTimer must
		// already be set.
		case 0x01:
			activity.refreshTimer.cancel();
			activity.loadingDialog.dismiss();
			SecureConnection.openSocket().startMonitor();
			break;
		}
	}
}
