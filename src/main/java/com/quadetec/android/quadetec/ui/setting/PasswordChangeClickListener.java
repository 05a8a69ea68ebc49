/*
 * Checks the change-password form and, when every check passes, sends the hash of the new
 * password. The checks run in a fixed order, and the first failure shows its alert and stops:
 * wrong or empty old password, empty new password, empty confirmation, then old or new password of
 * bad length. The old-password checks apply only while that field is visible. On success it clears
 * the connecting flag, schedules the delayed check, shows a loading dialog and installs a result
 * handler before sending.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.app.AlertDialog;
import android.view.View;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.CryptoUtil;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class PasswordChangeClickListener implements View.OnClickListener {

	final SettingConnection connection;
	
	PasswordChangeClickListener(SettingConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onClick(View v) {

		// The saved password is kept as a SHA-256 digest, so the typed old password is hashed the
		// same way and the two are compared byte by byte through bytesEqual.
		byte pwdDigest[] = LocalDataFiles.getPassword();
		byte inputDigest[] = CryptoUtil.sha256(this.connection.oldPwdInput.getText().toString().trim());

		// 檢查輸入密碼
		if (this.connection.oldPwdInput.getVisibility() == View.VISIBLE
				&& (this.connection.oldPwdInput.getText().toString().trim().equals("") || !this.connection.bytesEqual(pwdDigest, inputDigest))) {
			new AlertDialog.Builder(this.connection)
					.setTitle(ResourceIds2.settingConnection_password_oldError)
					.setPositiveButton(ResourceIds2.ok_btn,
							new PasswordOldErrorListener(this)).show();

			// 檢查新密碼
		} else if (this.connection.newPwdInput.getText().toString().trim().equals("")) {
			new AlertDialog.Builder(this.connection)
					.setTitle(ResourceIds2.settingConnection_password_newNull)
					.setPositiveButton(ResourceIds2.ok_btn,
							new PasswordNewNullListener(this)).show();

			// 檢查再次輸入密碼
		} else if (this.connection.recheckPwdInput.getText().toString().trim().equals("")) {
			new AlertDialog.Builder(this.connection)
					.setTitle(ResourceIds2.settingConnection_password_recheckNull)
					.setPositiveButton(ResourceIds2.ok_btn,
							new PasswordRecheckNullListener(this)).show();

			// 檢查舊密碼長度
		} else if (this.connection.oldPwdInput.getVisibility() == View.VISIBLE && SettingConnection.isPasswordLengthInvalid(this.connection,
						this.connection.oldPwdInput.getText().toString().trim())) {
			new AlertDialog.Builder(this.connection)
					.setTitle(ResourceIds2.settingConnection_password_oldLongError)
					.setPositiveButton(ResourceIds2.ok_btn,
							new PasswordOldLongListener(this)).show();

			// 檢查新密碼長度
		} else if (SettingConnection.isPasswordLengthInvalid(this.connection,
				this.connection.newPwdInput.getText().toString().trim())) {
			new AlertDialog.Builder(this.connection)
					.setTitle(ResourceIds2.settingConnection_password_newLongError)
					.setPositiveButton(ResourceIds2.ok_btn,
							new PasswordNewLongListener(this)).show();

			// 檢查密碼符合
		} else if (this.connection.recheckPwdInput.getText().toString().trim()
				.equals(this.connection.newPwdInput.getText().toString().trim())) {
			// connecting is cleared before the delayed task is scheduled, so a check that reads
			// it, such as ConnectDelayedRunnable, sees false unless something sets it in between.
			this.connection.connecting = false;
			this.connection.runDelayed(this.connection.maxPasswordLength);
			this.connection.progressDialog = LoadingDialog
					.showWithMessage(
							this.connection,
							null,
							this.connection.getResources().getString(ResourceIds2.settingConnection_running));
			// The listener is in place before the key is sent, so any status reported during or
			// after sendKey reaches ServerResultHandler.
			Client.setStatusListener(new ServerResultHandler(this));
			// Only the SHA-256 digest of the trimmed confirmation is sent; at this point it
			// matches the new password.
			SettingConnection.sendKey(CryptoUtil.sha256(this.connection.recheckPwdInput.getText()
					.toString().trim()));

			// 輸入密碼比對錯誤
		} else if (!this.connection.recheckPwdInput.getText().toString()
				.equals(this.connection.newPwdInput.getText().toString())) {
			new AlertDialog.Builder(this.connection)
					.setTitle(ResourceIds2.settingConnection_password_checkDiff)
					.setPositiveButton(ResourceIds2.ok_btn,
							new ClearFieldsClickListener(this)).show();
		}
	}
}
