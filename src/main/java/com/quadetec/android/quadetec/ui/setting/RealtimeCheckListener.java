/*
 * Lets only a user with an active session turn on the real-time connection. For such a user the
 * new checked state is saved under realtime_connect in the default shared preferences. For anyone
 * else, checking the box is undone and nothing is saved.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.quadetec.android.quadetec.data.client.Client;

class RealtimeCheckListener implements CompoundButton.OnCheckedChangeListener {

RealtimeCheckListener(SettingConnection connection) {
	this.connection = connection;
}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		boolean isVip = Client.getAccountManager().getAuthInfo().getAuthority().isInSession();
		if (isVip)
		{
			if (Boolean.valueOf(isChecked))
			{
				PreferenceManager.getDefaultSharedPreferences(connection.activity).edit().putBoolean("realtime_connect",Boolean.valueOf(isChecked)).commit();
			}
			else
			{
				PreferenceManager.getDefaultSharedPreferences(connection.activity).edit().putBoolean("realtime_connect",Boolean.valueOf(isChecked)).commit();
			}
		}
		else
		{
			if (isChecked)
			{
				// Unchecking fires this listener again with false, which finds nothing to undo, so
				// the call does not repeat.
				buttonView.setChecked(false);
			}
		}
	}
	final  SettingConnection connection;
	
}
