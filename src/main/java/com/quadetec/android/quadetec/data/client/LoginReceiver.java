/*
 * Broadcast handler that starts a connection, passing true, only when every gate below passes:
 * trading mode with isQ98S false, no direct APN, or shouldRunAlarms false each return early.
 */
package com.quadetec.android.quadetec.data.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.setting.SettingConnection;

public class LoginReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		// This return comes before startUpdateThread, so in that case the update thread is not
		// started either.
		if(Quadetec.isTradingMode()&&!Quadetec.isQ98S(context))
			return;

		Quadetec.startUpdateThread(context);

		if(!SettingConnection.isDirectApn(context))
			return;

		if(!Client.shouldRunAlarms(context))
			return;
		Client.startConnect(true);

	}
}
