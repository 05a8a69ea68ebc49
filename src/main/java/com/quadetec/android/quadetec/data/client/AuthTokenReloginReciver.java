/*
 * Broadcast handler that starts the update thread and, when a session is open, logs out and logs
 * in again through an auth client bound to the current activity and Client's main handler.
 */
package com.quadetec.android.quadetec.data.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadetec.android.quadetec.Quadetec;

public class AuthTokenReloginReciver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		Quadetec.startUpdateThread(context);
		if (Client.isLoggedIn()) {
			Client.logout();
			AuthClient loginClient = new AuthClient(Quadetec.getCurrentActivity(), Client.mainHandler);
			loginClient.login();
		}

	}
}
