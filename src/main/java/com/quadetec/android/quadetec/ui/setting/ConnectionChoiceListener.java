/*
 * Handles the pick in the connection-state dialog. Index 0 tries to connect with the entered
 * account and password, while indexes 1 and 2 just reset the password form. Before connecting it
 * checks for an empty server, an empty account, a bad password length or changed credentials; the
 * first three show an alert and fall back to index 1. Changed credentials instead ask whether to
 * save or revert. The final index is saved as the connection state, so after a fallback 1 is
 * stored.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.resources.ResourceIds2;

class ConnectionChoiceListener implements DialogInterface.OnClickListener {

	final SettingConnection connection;

	ConnectionChoiceListener(SettingConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.connection.connButton.setText(this.connection.connTypes[which]);

		// Only index 1 lets the server field be edited.
		this.connection.serverInput.setEnabled(which == 1 ? true : false);
		this.connection.saveServerUrl();
		
		if (which == 0) {
			this.connection.apnButton.setEnabled(false);
			this.connection.pwdInput.setEnabled(false);
			this.connection.accountInput.setEnabled(false);

			this.connection.pwdChanged = false;

			if (this.connection.serverInput.getText().toString().trim().equals(""))
			{
				new AlertDialog.Builder(this.connection)
				.setTitle(ResourceIds2.settingConnection_server_null)
				.setPositiveButton(ResourceIds2.ok_btn,
						new ServerEmptyAlertListener(this))
				.show();
				// After the empty-server alert the choice is forced to 1, so the later connect
				// checks, which test which == 0, are skipped.
				this.connection.connButton.setText(this.connection.connTypes[1]);

				this.connection.resetPasswordForm();
				this.connection.pwdChanged = false;

				which = 1;
			}
			
			// which is tested again because the server check may have changed it; for example, the
			// same account with a different password enters this branch.
			if (which == 0 && (!this.connection.accountInput.getText().toString().trim().equals(this.connection.accountName)
					|| !this.connection.pwdInput.getText().toString().trim().equals(this.connection.defaultPassword)))
			{
				if (this.connection.accountInput.getText().toString().trim().equals(""))
				{
					new AlertDialog.Builder(this.connection)
					.setTitle(ResourceIds2.settingConnection_enterAccount)
					.setPositiveButton(ResourceIds2.ok_btn,
							new AccountEmptyAlertListener(this))
					.show();
					this.connection.connButton.setText(this.connection.connTypes[1]);

					this.connection.resetPasswordForm();
					// Setting pwdChanged here makes the end of this method clear the password
					// field.
					this.connection.pwdChanged = true;
					which = 1;
				}
				else if (SettingConnection.isPasswordLengthInvalid(this.connection, this.connection.pwdInput.getText().toString().trim()))
				{
					new AlertDialog.Builder(this.connection)
					.setTitle(ResourceIds2.settingConnection_enter4to10password)
					.setPositiveButton(ResourceIds2.ok_btn,
							new PasswordLengthAlertListener(this))
					.show();
					this.connection.connButton.setText(this.connection.connTypes[1]);

					this.connection.resetPasswordForm();
					this.connection.pwdChanged = true;

					which = 1;
				}
				else
				{
					// The credentials differ from the saved ones: SettingSaveListener stores the
					// new ones, SettingRevertListener restores the saved ones, and both paths
					// reconnect.
					new AlertDialog.Builder(this.connection)
					.setTitle(ResourceIds2.settingConnection_settingDiff)
					.setNegativeButton(ResourceIds2.ok_btn,
							new SettingSaveListener(this))
							.setPositiveButton(ResourceIds2.cancal_btn,
									new SettingRevertListener(this))
					.show();

				}
			}

			// Connects only when both trimmed fields match the saved values; when isV2 holds, the
			// account manager is cleared and initialised again first.
			if (which == 0 && this.connection.pwdInput.getText().toString().trim().equals(this.connection.defaultPassword)
					&& this.connection.accountInput.getText().toString().trim().equals(this.connection.accountName))
			{
				if (Quadetec.isV2())
				{
					Client.getAccountManager().clear();
					Client.getAccountManager().init();
				}
				Client.startConnect(true);
			}

			// The status text is set from the current login state now and replaced with the logon
			// text when the loadPage callback fires.
			this.connection.runOnUiThread(new ConnectionStatusUpdater(this));

			Quadetec.loadPage(new LogonStateCallback(this));
			
			this.connection.accountInput.setSelection(0);
		}

		if (which == 1 || which == 2) {
			this.connection.resetPasswordForm();
		}

		if (this.connection.pwdChanged) {
			this.connection.pwdInput.setText("");
		}

		// Saves which as it stands after the checks, so a 0 overridden by a failed check is stored
		// as 1.
		AppPreferences.getInstance(this.connection.appContext).setConnectionState(which);
	}

}
