/*
 * Dialog button handler with an empty onClick: a press stores no account number and leaves the
 * account list as it was.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class AccountRemoveNoopClickListener implements
android.content.DialogInterface.OnClickListener {
	
	final OrderLoginActivity activity;
	
	AccountRemoveNoopClickListener(OrderLoginActivity orderloginactivity) {
	activity = orderloginactivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
