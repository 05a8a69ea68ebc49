/*
 * Saves the auto-connect checkbox state each time its preference is clicked, passing the checked
 * value to the setting's writeFlag under the file name AutoConnect.dat.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.preference.Preference;

import com.quadetec.android.quadetec.Quadetec;

class SettingAutoConnectClickListener  implements Preference.OnPreferenceClickListener {
	final PreferencesSetting setting ;

	SettingAutoConnectClickListener(PreferencesSetting preferencesSetting){
		this.setting = preferencesSetting ;
	}
	
	/* 自動連線設定 */
	public boolean onPreferenceClick(Preference preference) {

		setting.writeFlag(Quadetec.getAppContext(),
				"AutoConnect.dat", setting.autoConnectPreference
						.isChecked());

		// True reports the click as handled.
		return true;
	}
}
