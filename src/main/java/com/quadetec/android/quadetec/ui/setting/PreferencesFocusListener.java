/*
 * On focus it clears the password field. When focus leaves, any text that differs from
 * defaultPassword becomes accountPassword, and the field then shows defaultPassword if an account
 * name is set, or else stays blank.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.view.View;
import android.widget.EditText;

class PreferencesFocusListener implements View.OnFocusChangeListener {
	final PreferencesSetting owner;
	
	PreferencesFocusListener(PreferencesSetting owner) {
		this.owner = owner;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			((EditText) v).setText("");
		} else {
			if (! ((EditText)v).getText().toString().equals(owner.defaultPassword)) {
				owner.accountPassword = ((EditText)v).getText().toString();
			}
			
			if (owner.accountName.length() > 0) {
				((EditText)v).setText(owner.defaultPassword);
			} else if (owner.accountName.length() <= 0) {
				((EditText)v).setText("");
			}
		}
	}
}
