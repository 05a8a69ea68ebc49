package com.quadetec.android.quadetec.ui.setting;

import android.content.Intent;
import android.preference.Preference;
import android.provider.Settings;

class SettingSecurityScreenClickListener implements Preference.OnPreferenceClickListener {
	final Q98_PreferencesSetting setting;

	SettingSecurityScreenClickListener(Q98_PreferencesSetting preferencesSetting){
		this.setting = preferencesSetting ;
	}

	/**
	 * Called when a Preference is being clicked.
	 *
	 * @return If the click was handled.
	 * @param preference
	 */
	public boolean onPreferenceClick(Preference preference) {


		// 開啟系統的安全性設定頁面
		Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
		// Opens the system security settings page. Nothing is changed inside the app.
		this.setting.startActivity(intent);
		return true;
	}


}
