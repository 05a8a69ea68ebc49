/*
 * Connection listener that ignores the message, percentage and state it receives and posts
 * ClientStatusRunnable to the UI thread on every event.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.data.client.ConnectionListener;

class ClientStatusCallback implements ConnectionListener {
	final SettingConnection connection;

	ClientStatusCallback(SettingConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onConnectionEvent(String msg, int perc, int connectionState) {
		this.connection.runOnUiThread(new ClientStatusRunnable(this));
	}
}
