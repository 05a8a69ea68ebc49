package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

/**
 * Closes the "server is empty" notice; the screen stays open so a server can be entered.
 */
class ServerNullDialogListener implements DialogInterface.OnClickListener {

	final SettingConnection connection;

	ServerNullDialogListener(SettingConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.connection.serverInput.requestFocus();
	}
}
