/*
 * Dialog button handler with an empty onClick: a press saves nothing and leaves the account list
 * unchanged.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class AccountAddNoopClickListener implements
android.content.DialogInterface.OnClickListener {
	
	final OrderLoginActivity activity;
	
	AccountAddNoopClickListener(OrderLoginActivity orderloginactivity) {
	activity = orderloginactivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
