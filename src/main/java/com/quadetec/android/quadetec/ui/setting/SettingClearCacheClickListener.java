/*
 * On click, moves focus to the setting's username field and then opens managed dialog id 1,
 * reporting the click as handled.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.preference.Preference;

class SettingClearCacheClickListener implements Preference.OnPreferenceClickListener{
	final PreferencesSetting setting ;

	SettingClearCacheClickListener(PreferencesSetting preferencesSetting){
		this.setting = preferencesSetting ;
	}
	

	public boolean onPreferenceClick(Preference preference) {

		setting.usernameEdit
				.requestFocus();
		setting.showDialog(1);

		return true;
	}

}
