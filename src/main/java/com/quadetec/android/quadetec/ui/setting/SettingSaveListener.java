/*
 * Save path of the changed-settings dialog. It clears the user id, writes the trimmed account to
 * Account.dat and the SHA-256 of the trimmed password to Password.dat, and copies both into the
 * activity's fields. It then logs out, clears the account manager and reconnects.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.Context;
import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.CryptoUtil;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;

class SettingSaveListener implements DialogInterface.OnClickListener {

	final ConnectionChoiceListener parent;
	
	SettingSaveListener(ConnectionChoiceListener connectionchoicelistener) {
		parent = connectionchoicelistener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		Client.setUserId("");
		LocalDataFiles.writeTextFile(Quadetec.getAppContext(), "Account.dat", this.parent.connection.accountInput
				.getText().toString().trim());
		this.parent.connection.accountName = this.parent.connection.accountInput
				.getText().toString().trim();
		
		// Only the digest is written to disk, matching the SHA-256 comparison
		// PasswordChangeClickListener makes against this file.
		byte digest[] = CryptoUtil.sha256(this.parent.connection.pwdInput.getText().toString().trim());
		LocalDataFiles.writeBytesFile(Quadetec.getAppContext(), "Password.dat", digest);

		this.parent.connection.defaultPassword = this.parent.connection.pwdInput
				.getText().toString().trim();

		// Both fields were just set from these same inputs, so the comparison matches and the
		// logout, clear and reconnect run.
		if (this.parent.connection.pwdInput.getText().toString().trim()
				.equals(this.parent.connection.defaultPassword)
				&& this.parent.connection.accountInput.getText().toString()
						.trim()
						.equals(this.parent.connection.accountName)) {
			Client.logout();
			Client.getAccountManager().clear();
			Client.startConnect(true);
		}

		this.parent.connection.refreshState();
		
		// An empty trimmed password stores "" and any other stores "saved"; refreshState runs
		// again after this write.
		this.parent.connection.getSharedPreferences("password", Context.MODE_PRIVATE).edit().putString("password", this.parent.connection.pwdInput
				.getText().toString().trim().equals("") ? "" : "saved").commit(); // only whether one is saved; the text stays out

		this.parent.connection.refreshState();	
	}
}
