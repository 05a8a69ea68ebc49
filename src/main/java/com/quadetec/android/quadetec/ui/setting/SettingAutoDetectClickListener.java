/*
 * On click, saves the auto-detect-display checkbox state to AutoDetectDisplay.dat through
 * writeFlagToFile, then asks the setting to show its login dialog.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.preference.Preference;

import com.quadetec.android.quadetec.Quadetec;

class SettingAutoDetectClickListener implements Preference.OnPreferenceClickListener{
	final PreferencesSetting setting ;

	SettingAutoDetectClickListener(PreferencesSetting preferencesSetting){
		this.setting = preferencesSetting ;
	}
	
	public boolean onPreferenceClick(Preference preference) {


		setting.writeFlagToFile(Quadetec.getAppContext(),
				"AutoDetectDisplay.dat",
				setting.autoDetectDisplayPreference.isChecked());

		// The flag is written before this call, so the new value is already on file when the login
		// dialog appears.
		setting.showLoginDialog();

		return true;
	}

}
