/*
 * Broadcast handler that passes every intent it receives, whatever its action, to
 * Client.onNetworkAvailable.
 */
package com.quadetec.android.quadetec.data.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Client.onNetworkAvailable(context);
	}
}
