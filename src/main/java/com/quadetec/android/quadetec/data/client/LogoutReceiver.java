/*
 * Broadcast handler that calls Client.resetSession with false for every intent it receives.
 */
package com.quadetec.android.quadetec.data.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LogoutReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		Client.resetSession(false);
	}
}
