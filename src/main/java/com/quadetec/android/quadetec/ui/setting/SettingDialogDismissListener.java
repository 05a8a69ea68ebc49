/*
 * Keeps a reference to the setting activity, yet its click handler is empty and performs no
 * action.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class SettingDialogDismissListener implements DialogInterface.OnClickListener {
	final PreferencesSetting setting;

	SettingDialogDismissListener(PreferencesSetting preferencesSetting) {
		this.setting = preferencesSetting;
	}

	public void onClick(DialogInterface dialog, int button) {

	}
}
