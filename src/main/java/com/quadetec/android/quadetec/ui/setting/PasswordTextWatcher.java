package com.quadetec.android.quadetec.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a typed password; the mask shown for the saved password is not a password.
 */
class PasswordTextWatcher implements TextWatcher {

	final PreferencesSetting setting;

	PasswordTextWatcher(PreferencesSetting setting) {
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
		if (!s.toString().equals(this.setting.defaultPassword))
			this.setting.accountPassword = s.toString();
	}
}
