/*
 * Runs on the UI thread and sets the status text to the logon string when the Client reports a
 * login, or to the not-logged-in string otherwise; it holds the activity directly.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.resources.ResourceIds2;

class ConnectionStatusRunnable implements Runnable {

	final SettingConnection connection;
	
	ConnectionStatusRunnable(SettingConnection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		if (Client.isLoggedIn()) {
			this.connection.statusText.setText(ResourceIds2.logon);
		} else {
			this.connection.statusText.setText(ResourceIds2.settingConnection_server_notLogin);
		}
	}
}
