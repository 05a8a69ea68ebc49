/*
 * Handles the OK button of the alert for a bad password length; it does nothing, so the button
 * only closes the alert.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class PasswordLengthAlertListener implements DialogInterface.OnClickListener {

	final ConnectionChoiceListener parent;

	PasswordLengthAlertListener(ConnectionChoiceListener connectionchoicelistener) {
		parent = connectionchoicelistener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
