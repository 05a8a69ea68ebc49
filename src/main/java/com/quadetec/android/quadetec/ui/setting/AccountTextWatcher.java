package com.quadetec.android.quadetec.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Once the account differs from the saved one, the masked saved password no longer belongs to it
 * and is cleared.
 */
class AccountTextWatcher implements TextWatcher {

	final SettingConnection connection;

	AccountTextWatcher(SettingConnection connection) {
		this.connection = connection;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!s.toString().trim().equals(this.connection.accountName)
				&& this.connection.pwdInput.getText().toString().equals(this.connection.defaultPassword)) {
			this.connection.pwdInput.setText("");
		}
	}
}
