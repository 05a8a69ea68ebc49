/*
 * Shows a modal alert on the owner's order screen. Its message is the account-management failure
 * string followed by that screen's lastMessage, with an empty title and no icon. The OK button
 * only closes it.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;

class AccountManageFailedNotifier implements Runnable {

	final OrderCallback owner;
	
	AccountManageFailedNotifier(OrderCallback owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(owner.order)
				.setIcon(null)
				.setTitle("")
				.setMessage(Quadetec.getAppContext().getString(
						ResourceIds2.acc_manage_failed)
						+ owner.order.lastMessage)
				.setPositiveButton(
						ResourceIds2.ok_btn,
						new NoOpClickListener2(this)).show();
	}
}
