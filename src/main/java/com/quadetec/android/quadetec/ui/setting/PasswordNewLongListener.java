/*
 * Handles the OK button of the alert for a new password of bad length; it does nothing, so
 * pressing it only closes the alert.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class PasswordNewLongListener implements DialogInterface.OnClickListener {

	final PasswordChangeClickListener parent;
	
	PasswordNewLongListener(PasswordChangeClickListener passwordchangeclicklistener) {
		parent = passwordchangeclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
