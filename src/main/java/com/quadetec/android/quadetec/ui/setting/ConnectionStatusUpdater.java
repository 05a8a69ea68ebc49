/*
 * Does the same status update as ConnectionStatusRunnable, but reaches the activity through the
 * ConnectionChoiceListener that posts it: logged in shows the logon text, and anything else shows
 * the not-logged-in text.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.resources.ResourceIds2;

class ConnectionStatusUpdater implements Runnable {

	final ConnectionChoiceListener parent;
	
	ConnectionStatusUpdater(ConnectionChoiceListener connectionchoicelistener) {
		parent = connectionchoicelistener;
	}

	@Override
	public void run() {
		if (Client.isLoggedIn()) {
			this.parent.connection.statusText.setText(ResourceIds2.logon);
		} else {
			this.parent.connection.statusText.setText(ResourceIds2.settingConnection_server_notLogin);
		}
	}
}
