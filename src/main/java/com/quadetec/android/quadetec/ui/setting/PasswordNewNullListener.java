/*
 * Handles the OK button of the alert for an empty new password; it does nothing, so pressing it
 * only closes the alert.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class PasswordNewNullListener implements DialogInterface.OnClickListener {

	final PasswordChangeClickListener parent;
	
	PasswordNewNullListener(PasswordChangeClickListener passwordchangeclicklistener) {
		parent = passwordchangeclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
