/*
 * Timer task scheduled when a login request starts; when it fires, it calls the activity's
 * sendUiMessage.
 */
package com.quadetec.android.quadetec.ui.order_new;

import java.util.TimerTask;

class LoginTimeoutTask extends TimerTask{
	final LoginClickListener owner;

	LoginTimeoutTask(LoginClickListener loginClickListener) {
		owner = loginClickListener;
	}

	@Override
	public void run() {
		owner.activity.sendUiMessage();
	}
}
