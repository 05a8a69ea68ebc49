/*
 * Runs on the UI thread and sets the status text to the already-logged-out string, reached through
 * the callback's connection field.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.resources.ResourceIds2;

class LogoutStateRunnable implements Runnable {

	final LogoutStateCallback parent;
	
	LogoutStateRunnable(LogoutStateCallback logoutstatecallback) {
		parent = logoutstatecallback;
	}

	@Override
	public void run() {
		this.parent.connection.statusText.setText(ResourceIds2.logout_already);
	}
}
