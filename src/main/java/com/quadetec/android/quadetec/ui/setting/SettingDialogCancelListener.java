/*
 * Button handler that holds the setting activity but has an empty body, so a click runs nothing
 * here.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class SettingDialogCancelListener implements DialogInterface.OnClickListener {
	final PreferencesSetting setting;

	SettingDialogCancelListener(PreferencesSetting preferencesSetting) {
		this.setting = preferencesSetting;
	}

	public void onClick(DialogInterface dialog, int button) {

	}
}
