/*
 * Broadcast handler that, on a direct APN connection, asks Client to check the session hours when
 * the local time is outside trading hours, no action menu is active and a user is logged in.
 */
package com.quadetec.android.quadetec.data.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.setting.SettingConnection;

import java.util.Calendar;

public class KeepAliveReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// The update thread is started before the APN check, so it starts even when the rest is
		// skipped.
		Quadetec.startUpdateThread(context);

		if(!SettingConnection.isDirectApn(context))
			return;

		// Hour and minute come from the device's local calendar.
		Calendar c = Calendar.getInstance();
		int h = c.get(Calendar.HOUR_OF_DAY);
		int m = c.get(Calendar.MINUTE);
		if(!Client.isWithinTradingHours(h, m) && !ActionMenuActivity.isActive() && Client.isLoggedIn()){
			Client.checkSessionHours();
		}
	}
}
