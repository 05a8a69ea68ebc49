/*
 * Refresh callback that moves to the UI thread, where views may be changed, and posts
 * ClientLogonRunnable to show the logon text.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.RefreshListener;

class ClientLogonCallback implements RefreshListener {

	final SettingConnection connection;
	
	ClientLogonCallback(SettingConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onRefresh() {
		this.connection.runOnUiThread(new ClientLogonRunnable(this));
	}
}
