/*
 * Timer task scheduled when a binding request starts; when it fires, it calls the activity's
 * sendUiMessage.
 */
package com.quadetec.android.quadetec.ui.order_new;

import java.util.TimerTask;

class BindingTimeoutTask extends TimerTask{
	final LoginClickListener owner;

	BindingTimeoutTask(LoginClickListener loginClickListener) {
		owner = loginClickListener;
	}

	@Override
	public void run() {
		owner.activity.sendUiMessage();
	}
}
