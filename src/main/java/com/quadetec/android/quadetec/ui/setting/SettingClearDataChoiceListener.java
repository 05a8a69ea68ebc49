/*
 * Records each tick in the clear-data multi-choice list into clearDataPrefs, mapping item
 * positions 0 to 3 onto the RT, TA, FA and News keys.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class SettingClearDataChoiceListener implements
		DialogInterface.OnMultiChoiceClickListener {
	final PreferencesSetting setting;

	SettingClearDataChoiceListener(PreferencesSetting preferencesSetting) {
		this.setting = preferencesSetting;
	}

	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// A position above 3 matches no case and stores nothing. commit writes synchronously, so
		// SettingClearDataConfirmListener reads the latest choices from the same keys.
		switch (which) {
		case 0:
			setting.clearDataPrefs.edit().putBoolean(
					"sharedPreference_clearData_RT", isChecked).commit();
			break;
		case 1:
			setting.clearDataPrefs.edit().putBoolean(
					"sharedPreference_clearData_TA", isChecked).commit();
			break;
		case 2:
			setting.clearDataPrefs.edit().putBoolean(
					"sharedPreference_clearData_FA", isChecked).commit();
			break;
		case 3:
			setting.clearDataPrefs.edit().putBoolean(
					"sharedPreference_clearData_News", isChecked).commit();
			break;
		}
	}
}
