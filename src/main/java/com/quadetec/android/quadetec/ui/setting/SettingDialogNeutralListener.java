/*
 * Neutral-style button handler holding the setting activity. The empty onClick means pressing it
 * triggers nothing.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class SettingDialogNeutralListener implements DialogInterface.OnClickListener {
	final PreferencesSetting setting;

	SettingDialogNeutralListener(PreferencesSetting preferencesSetting) {
		this.setting = preferencesSetting;
	}

	public void onClick(DialogInterface dialog, int button) {

	}
}
