package com.quadetec.android.quadetec.ui.setting;

import android.view.View;

import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.ui.util.DialogHelper;

/**
 * The connection-type button: offers the connection types with the stored one checked;
 * ConnectionChoiceListener applies the choice.
 */
class ConnButtonClickListener implements View.OnClickListener {

	final SettingConnection connection;

	ConnButtonClickListener(SettingConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onClick(View v) {
		int current = AppPreferences.getInstance(this.connection).getConnectionState();
		new DialogHelper(this.connection).showSingleChoiceStrings(this.connection.connTypes, current,
				this.connection.connButton.getText().toString(), this.connection.dismissListener);
	}
}
