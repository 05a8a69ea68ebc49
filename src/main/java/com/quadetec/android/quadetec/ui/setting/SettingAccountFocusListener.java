/*
 * Keeps an EditText and the setting's accountName in step as focus moves: gaining focus fills the
 * field from accountName, and losing focus writes the typed text back.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.view.View;
import android.widget.EditText;

class SettingAccountFocusListener implements View.OnFocusChangeListener{
	final PreferencesSetting setting ;

	SettingAccountFocusListener(PreferencesSetting preferencesSetting){
		this.setting = preferencesSetting ;
	}
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus == true) {
			 ((EditText) v).setText(setting.accountName);
		} else if (hasFocus == false) {
			setting.accountName = ((EditText) v).getText().toString();
		}

	}


}
