/*
 * Cancel path of the changed-settings dialog. It puts the saved account name back, and the cached
 * password when the password file exists or an empty field when it does not, then reconnects and
 * refreshes the state.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.client.Client;

class SettingRevertListener implements DialogInterface.OnClickListener {

	final ConnectionChoiceListener parent;
	
	SettingRevertListener(ConnectionChoiceListener connectionchoicelistener) {
		parent = connectionchoicelistener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		this.parent.connection.accountInput
				.setText(this.parent.connection.accountName);

		// With no saved password file there is nothing to restore, so the field is left empty.
		if (!this.parent.connection.passwordFile.exists()) {
			this.parent.connection.pwdInput.setText("");
		} else {
			this.parent.connection.pwdInput.setText(this.parent.connection.cachedPassword);
		}

		Client.startConnect(true);
		this.parent.connection.refreshState();
	}
}
