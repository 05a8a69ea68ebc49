/*
 * Runs on the UI thread after ClientLogonCallback posts it, and sets the status text to the logon
 * string through the callback's connection.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.resources.ResourceIds2;

class ClientLogonRunnable implements Runnable {

	final ClientLogonCallback parent;
	
	ClientLogonRunnable(ClientLogonCallback clientlogoncallback) {
		parent = clientlogoncallback;
	}

	@Override
	public void run() {
		this.parent.connection.statusText.setText(ResourceIds2.logon);
	}
}
