/*
 * Another button handler bound to the setting activity, whose onClick body is empty and does no
 * work.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class SettingDialogOtherListener implements DialogInterface.OnClickListener {
	final PreferencesSetting setting;

	SettingDialogOtherListener(PreferencesSetting preferencesSetting) {
		this.setting = preferencesSetting;
	}

	public void onClick(DialogInterface dialog, int button) {
	}
}
