/*
 * Sets the status text to the logon string without checking the login, reaching the activity
 * through its callback and that callback's ConnectionChoiceListener.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.resources.ResourceIds2;

class LogonStateRunnable implements Runnable {

	final LogonStateCallback parent;
	
	LogonStateRunnable(LogonStateCallback logonstatecallback) {
		parent = logonstatecallback;
	}

	@Override
	public void run() {
		parent.parent.connection.statusText.setText(ResourceIds2.logon);
	}
}
