/*
 * Handles the scheduled alarm broadcast by starting the app's update thread and, when a logged-in
 * client's authority allows strategy alerts, running the daily trend scan on a new thread.
 */
package com.quadetec.android.quadetec.data.alert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("CAM", "start CAM");
		Quadetec.startUpdateThread(context);
		if (Client.isLoggedIn() && Client.getAccountManager().getAuthInfo().getAuthority().isStrategyAlert()) {
			new Thread(new DailyScanTask(this)).start();
		}
		
	}
}
