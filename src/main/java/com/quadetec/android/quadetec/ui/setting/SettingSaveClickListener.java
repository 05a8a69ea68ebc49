/*
 * Save-button handler of the account dialog. Input that starts with the fidaauth prefix is read as
 * a host:port pair and switches the auth server. Any other input becomes the account name: the
 * password is hashed into Password.dat and the name written to Account.dat. The first path
 * refreshes only the account summary, while the second rebuilds the whole preference screen.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.CryptoUtil;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * 儲存按鈕點擊後的事件
 */
class SettingSaveClickListener implements DialogInterface.OnClickListener {
	final PreferencesSetting setting;

	SettingSaveClickListener(PreferencesSetting preferencesSetting) {
		this.setting = preferencesSetting;
	}

	public void onClick(DialogInterface dialog, int button) {
		String inputStr = setting.usernameEdit.getText().toString();
		if (inputStr.startsWith("fidaauth")) {
			// Example: 'fidaauthabc:123' becomes 'abc:123' after the prefix is removed and the
			// text trimmed, then splits into host abc and port 123.
			String addrStr = inputStr.replace("fidaauth", "").trim();
			try {
				String[] addrVals = addrStr.split(":");
				// With no colon, addrVals[1] throws, and a non-numeric port throws during the
				// Integer parse. Both land in the catch before setAuthServer is called, leaving
				// the server as it was. An empty host or port skips the change.
				if (addrVals[0].length() > 0 && addrVals[1].length() > 0) {
					Client
							.setAuthServer(addrVals[0], new Integer(addrVals[1]).intValue());
					// The leading newline puts the server address on its own line under the
					// account name in the summary.
					PreferencesSetting.defaultAccountSuffix = "\n" + addrStr;
					if (setting.accountPreference != null) {
						setting.accountPreference
								.setSummary(setting
										.getString(ResourceIds2.preSummary_account)
										+ setting.accountName
										+ PreferencesSetting.defaultAccountSuffix);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			setting.accountName = inputStr;

			// Only a value that differs from defaultPassword replaces accountPassword, so leaving
			// the default text untouched keeps the stored password.
			if (!setting.passwordEdit.getText().toString()
					.equals(setting.defaultPassword)) {
				setting.accountPassword = setting.passwordEdit.getText()
						.toString();
			}

			// 密碼儲存
			if (setting.accountPassword != ""
					&& setting.validateInput(setting.accountPassword, 66)) {

				// The password goes through CryptoUtil.sha256, and the returned bytes, not the
				// typed text, are written to Password.dat.
				byte[] passwordToWrite = CryptoUtil
						.sha256(setting.accountPassword);
				LocalDataFiles.writeBytesFile(Quadetec.getAppContext(),
						"Password.dat", passwordToWrite);
			}

			// 帳號儲存
			if (setting.validateInput(setting.accountName, 65)) {

				// Written only when validateInput accepts the name. Otherwise the previous name is
				// reloaded from Account.dat and the typed value is discarded.
				LocalDataFiles.writeTextFile(Quadetec.getAppContext(),
						"Account.dat", setting.accountName);
			} else {
				// 若使用者輸入內容有誤則重讀
				setting.accountName = LocalDataFiles.readTextFile(Quadetec
						.getAppContext(), "Account.dat");
			}

			// When clearDataItemIndex is 2, it is reset to 0 and a save-confirmation toast is
			// shown, so the toast appears once for that state.
			if (PreferencesSetting.clearDataItemIndex == 2) {
				PreferencesSetting.clearDataItemIndex = 0;
				ToastHelper.showToastById(setting, ResourceIds2.saveOK);
			}
			// After saving, replaces the preference screen with a newly created one.
			setting.setPreferenceScreen(setting.createSettingsScreen());
		}
	}
}
