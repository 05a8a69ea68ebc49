/*
 * Handles a dialog button and does nothing, so pressing it only lets the dialog close.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

	final SettingConnection connection;
	
	CancelListener(SettingConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
