/*
 * On click, sets the setting's serviceMessage to the client user id, or to the unrestricted string
 * when the id is empty. It then opens managed dialog id 3 and reports the click as handled.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.preference.Preference;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.resources.ResourceIds2;

class SettingRestrictionClickListener implements Preference.OnPreferenceClickListener{
	
	final PreferencesSetting setting ;
	
	SettingRestrictionClickListener(PreferencesSetting preferencesSetting){
		this.setting = preferencesSetting ;
	}
	public boolean onPreferenceClick(Preference preference) {
		if (Client.getUserId().length() == 0) {
			setting.serviceMessage = setting
					.getString(ResourceIds2.unrestricted);
		} else {
			setting.serviceMessage = Client.getUserId();
		}
		setting.showDialog(3);
		return true;
	}

}
