/*
 * When the client's account authority is not in session, a click shows the unavailable notice on
 * the setting activity.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.preference.Preference;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;

class SettingSecurityClickListener implements Preference.OnPreferenceClickListener {
	final Q98_PreferencesSetting setting;

	SettingSecurityClickListener(Q98_PreferencesSetting preferencesSetting){

		this.setting = preferencesSetting ;
	}


	public boolean onPreferenceClick(Preference preference) {

				if (!Client.getAccountManager().getAuthInfo().getAuthority().isInSession()) {
				Quadetec.showUnavailableNotice(setting.activity);
				
			}

		// Returning false reports the click as unhandled, so the preference's default click
		// handling still runs.
		return false;
	}
}
