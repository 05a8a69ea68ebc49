/*
 * Applies the APN picked in a single-choice dialog. It labels the APN button, then sets the server
 * and account fields and the Client's server, pause and authentication state for the chosen index.
 * Finally it saves the index so the chooser can preselect it next time.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.quadetec.android.quadetec.data.client.Client;

class ApnChoiceListener implements DialogInterface.OnClickListener {

	ApnChoiceListener(SettingConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The special build uses a different name list; both arrays are indexed by the same which.
		this.connection.apnButton.setText(SettingConnection.isSpecialBuild ? this.connection.apnNamesFs[which]
				: this.connection.apnNames[which]);
		switch (which) {
		// Index 0 restores the user's own server URL, makes both fields editable and points the
		// Client at that URL.
		case 0:
			this.connection.serverInput.setText(this.connection.serverUrl);
			this.connection.serverInput.setEnabled(true);
			Client.setPaused(false);
			Client.setServerAddressFromString(this.connection.serverUrl);
			this.connection.accountInput.setEnabled(true);
			SettingConnection.isAuthenticated = true;
			break;

		case 1:
			// In the special build, index 1 pauses the Client and locks both fields; otherwise it
			// moves to the default server and leaves the account field as it was.
			if (SettingConnection.isSpecialBuild) {
				this.connection.saveServerUrl();
				this.connection.serverInput.setText(this.connection.defaultServer);
				this.connection.serverInput.setEnabled(false);
				this.connection.accountInput.setEnabled(false);
				Client.setPaused(true);
				SettingConnection.isAuthenticated = false;
			} else {
				this.connection.saveServerUrl();
				this.connection.serverInput.setText("MarketLink");
				this.connection.serverInput.setEnabled(false);
				Client.setPaused(false);
				Client.resetToDefaultServer();
				SettingConnection.isAuthenticated = false;
			}
			break;
		// Index 2 uses the default server like the plain index-1 path, but keeps the account
		// editable and marks the user as authenticated.
		case 2:
			this.connection.saveServerUrl();
			this.connection.serverInput.setText("MarketLink");
			this.connection.serverInput.setEnabled(false);
			this.connection.accountInput.setEnabled(true);
			Client.setPaused(false);
			Client.resetToDefaultServer();
			SettingConnection.isAuthenticated = true;
			break;
		}
		// The index is stored as a string, so index 2 becomes "2", which ApnChooserClickListener
		// parses back; commit writes synchronously.
		SharedPreferences sharedPreferences = this.connection.getSharedPreferences("Preference_apn",
				Context.MODE_PRIVATE);
		String apn = String.valueOf(which);
		sharedPreferences.edit().putString("apn", apn).commit();
	}

	final SettingConnection connection;

}
