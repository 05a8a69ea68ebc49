/*
 * Shows the connection view again and leaves password mode, undoing what DismissPanelClickListener
 * turns on.
 */
package com.quadetec.android.quadetec.ui.setting;

class ResetStateRunnable implements Runnable {

	final SettingConnection connection;
	
	ResetStateRunnable(SettingConnection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		this.connection.showConnectionView();
		this.connection.passwordMode = false;
	}
}
