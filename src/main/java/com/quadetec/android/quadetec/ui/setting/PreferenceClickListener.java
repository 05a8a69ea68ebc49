/*
 * When the preference is clicked, it opens dialog 4 of the owning PreferencesSetting and returns
 * true to mark the click as handled.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.preference.Preference;

class PreferenceClickListener implements Preference.OnPreferenceClickListener {
	final PreferencesSetting owner;
	
	PreferenceClickListener(PreferencesSetting owner) {
		this.owner = owner;
	}

	@SuppressWarnings("deprecation")
	public boolean onPreferenceClick(Preference preference) {
		owner.showDialog(4);

		return true;
	}

}
