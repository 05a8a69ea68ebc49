/*
 * Handles the OK button of the alert for an old password of bad length; it does nothing, so
 * pressing it only closes the alert.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class PasswordOldLongListener implements DialogInterface.OnClickListener {

	final PasswordChangeClickListener parent;
	
	PasswordOldLongListener(PasswordChangeClickListener passwordchangeclicklistener) {
		parent = passwordchangeclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
