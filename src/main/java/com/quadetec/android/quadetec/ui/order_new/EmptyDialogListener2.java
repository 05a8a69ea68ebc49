/*
 * Dialog button listener for the subscription screen whose click runs no code of its own.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class EmptyDialogListener2 implements DialogInterface.OnClickListener {
	final SubscriptionActivity parent;

	EmptyDialogListener2(SubscriptionActivity subscriptionactivity) {
		super();
		parent = subscriptionactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {

	}
}
