/*
 * Dialog button handler with an empty onClick, so choosing it starts no login and changes no
 * state.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class LoginNoopClickListener implements
		android.content.DialogInterface.OnClickListener {

	final OrderLoginActivity activity;

	LoginNoopClickListener(OrderLoginActivity orderloginactivity) {
		activity = orderloginactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
