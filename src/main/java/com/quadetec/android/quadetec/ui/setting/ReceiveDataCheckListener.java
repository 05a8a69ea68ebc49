/*
 * Switches the receive-data mode: it logs out any current session, copies the checked state into
 * modeFlag and into the Preload preferences under isReceiveData, then reconnects.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.quadetec.android.quadetec.data.client.Client;

class ReceiveDataCheckListener implements CompoundButton.OnCheckedChangeListener {

ReceiveDataCheckListener(SettingConnection connection) {
	this.connection = connection;
}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (Client.isLoggedIn()) {
			Client.logout();
		}
		if (Boolean.valueOf(isChecked)) {
			connection.modeFlag = true;		
		}else {
			connection.modeFlag = false;
		}
		
		SharedPreferences.Editor editor = connection.getSharedPreferences("Preload", Context.MODE_PRIVATE).edit();
		editor.putBoolean("isReceiveData", isChecked);
		// commit writes synchronously, so the new flag is stored before Client.connect runs.
		editor.commit();	
		
		Client.connect();
	}
	final  SettingConnection connection;
}
