/*
 * Reload callback that moves to the UI thread and posts LogoutStateRunnable, which shows the
 * already-logged-out text.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.ReloadListener;

class LogoutStateCallback implements ReloadListener {

	final SettingConnection connection;
	
	LogoutStateCallback(SettingConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onReload() {
		this.connection.runOnUiThread(new LogoutStateRunnable(this));
	}
}
