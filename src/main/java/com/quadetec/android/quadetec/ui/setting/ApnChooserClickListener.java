/*
 * Opens the APN single-choice dialog with the last saved index preselected and sends the pick to
 * the activity's confirmListener.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class ApnChooserClickListener implements View.OnClickListener {

	final SettingConnection connection;
	
	ApnChooserClickListener(SettingConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onClick(View v) {

		SharedPreferences sharedPreferences = this.connection.getSharedPreferences(
				"Preference_apn", Context.MODE_PRIVATE);

		// The default is "1" when nothing was saved; any stored value must be numeric, or
		// Integer.valueOf throws NumberFormatException.
		String sharedPreference = sharedPreferences.getString("apn", "1");
		int option;
		if (!sharedPreference.equals("")) {
			if (SettingConnection.isSpecialBuild) {
				option = Integer.valueOf(sharedPreference);
			} else if (Integer.valueOf(sharedPreference) < 2) {
				option = Integer.valueOf(sharedPreference);
			} else {
				option = 1;
			}
		} else {
			option = 1;
		}

		new DialogHelper(this.connection).showSingleChoiceStrings(
				SettingConnection.isSpecialBuild ? this.connection.apnNamesFs : this.connection.apnNames,
				option, "APN", this.connection.confirmListener);
	}
}
