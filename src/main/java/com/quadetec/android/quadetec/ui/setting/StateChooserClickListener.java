/*
 * Opens the connection-state single-choice dialog over connTypes with the saved state preselected,
 * and sends the pick to the activity's confirmListener.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.view.View;

import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class StateChooserClickListener implements View.OnClickListener {

	final SettingConnection connection;
	
	StateChooserClickListener(SettingConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onClick(View v) {
		// The saved index is read from AppPreferences, where ConnectionChoiceListener and
		// ClientStatusRunnable store it.
		int savedConnectionState = AppPreferences.getInstance(this.connection.appContext).getConnectionState();
		new DialogHelper(this.connection)
				.showSingleChoiceStrings(
				this.connection.connTypes,
				savedConnectionState,
				this.connection.getResources().getString(ResourceIds2.settingConnection_state),
				this.connection.confirmListener);
	}
}
