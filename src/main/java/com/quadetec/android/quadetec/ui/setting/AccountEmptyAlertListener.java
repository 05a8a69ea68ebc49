/*
 * Handles the OK button of the alert shown when the account field is empty; it does nothing, so
 * the button only closes the alert.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class AccountEmptyAlertListener implements DialogInterface.OnClickListener {

	final ConnectionChoiceListener parent;

	AccountEmptyAlertListener(ConnectionChoiceListener connectionchoicelistener) {
		parent = connectionchoicelistener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
