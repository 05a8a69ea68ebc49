package com.quadetec.android.quadetec.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed account name in the settings screen while the account dialog is open.
 */
class UsernameTextWatcher implements TextWatcher {

	final PreferencesSetting setting;

	UsernameTextWatcher(PreferencesSetting setting) {
		this.setting = setting;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		this.setting.accountName = s.toString();
	}
}
