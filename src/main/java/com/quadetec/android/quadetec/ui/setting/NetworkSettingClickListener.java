/*
 * Prompts an upgrade when the Client's account authority reports no active session, and otherwise
 * does nothing. RealtimeCheckListener gates the real-time switch on the same isInSession check.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;

class NetworkSettingClickListener implements View.OnClickListener {

	final SettingConnection connection;

	NetworkSettingClickListener(SettingConnection connection) {
		this.connection = connection;

	}

	@Override
	public void onClick(View v) {
		if (!Client.getAccountManager().getAuthInfo().getAuthority().isInSession()) {
			Quadetec.promptUpgrade(connection.activity);
		}
	}
}
