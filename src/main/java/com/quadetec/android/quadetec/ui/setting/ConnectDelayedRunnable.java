/*
 * Delayed check: if the connecting flag is still false when this runs, it closes the progress
 * dialog and shows a delayed-connection toast; otherwise it does nothing.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ConnectDelayedRunnable implements Runnable {

	final SettingConnection connection;
	
	ConnectDelayedRunnable(SettingConnection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		if (!this.connection.connecting) {
			this.connection.progressDialog.dismiss();
			ToastHelper.showToastById(this.connection,
					ResourceIds2.settingConnection_password_connectDelayed);
		}
	}
}
