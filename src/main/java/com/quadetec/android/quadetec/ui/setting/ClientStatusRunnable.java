/*
 * Runs on the UI thread after a connection event. It shows connection type 1, resets the password
 * form, saves connection state 1 and hides the menu's progress indicator.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFrameFragment;

class ClientStatusRunnable implements Runnable {
	final ClientStatusCallback parent;
	
	ClientStatusRunnable(ClientStatusCallback clientstatuscallback) {
		parent = clientstatuscallback;
	}

	@Override
	public void run() {
		// Index 1 is used for both the button label and the saved state, so the button and the
		// preference stay in step.
		this.parent.connection.connButton.setText(this.parent.connection.connTypes[1]);
		this.parent.connection.resetPasswordForm();
		AppPreferences.getInstance(this.parent.connection.appContext).setConnectionState(1);
		MenuFrameFragment.hideProgress();
	}
}
