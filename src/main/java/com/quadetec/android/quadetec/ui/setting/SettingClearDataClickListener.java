/*
 * Gates the clear-data action on login state: while the client is logged in it only shows a toast,
 * otherwise it opens managed dialog id 2.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.preference.Preference;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class SettingClearDataClickListener implements Preference.OnPreferenceClickListener{
	final PreferencesSetting setting ;

	SettingClearDataClickListener(PreferencesSetting preferencesSetting){
		this.setting = preferencesSetting ;
	}
	public boolean onPreferenceClick(Preference preference) {
		if (Client.isLoggedIn()) {

			ToastHelper.showToastById(setting, ResourceIds2.clearData_msg1);
		} else if (!Client.isLoggedIn()) {

			setting.showDialog(2);
		}
		// Both paths report the click as handled.
		return true;
	}

}
