/*
 * Handles the OK button of the alert for a wrong or empty old password; it does nothing, so
 * pressing it only closes the alert.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class PasswordOldErrorListener implements DialogInterface.OnClickListener {

	final PasswordChangeClickListener parent;
	
	PasswordOldErrorListener(PasswordChangeClickListener passwordchangeclicklistener) {
		parent = passwordchangeclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
