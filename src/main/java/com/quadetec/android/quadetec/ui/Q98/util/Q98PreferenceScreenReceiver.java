/*
 * Screen on/off receiver that BasePreferenceActivity registers in onCreate and removes in
 * onDestroy; it follows the same logic as LogoutScreenReceiver under a different log tag. Only
 * when auto-connect is enabled does screen-off run Client.checkSessionHours(); screen-on just
 * logs, and other actions are ignored.
 */
package com.quadetec.android.quadetec.ui.Q98.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quadetec.android.quadetec.data.client.Client;

class Q98PreferenceScreenReceiver extends BroadcastReceiver {

	final BasePreferenceActivity activity;
	
	Q98PreferenceScreenReceiver(BasePreferenceActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onReceive(Context context, Intent intent) {
		if (com.quadetec.android.quadetec.data.format.LocalDataFiles.isAutoConnect()){
	        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
	        	Log.d("Q98", "ACTION_SCREEN_OFF");
	        	Client.checkSessionHours();
	        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
	        	Log.d("Q98", "ACTION_SCREEN_ON");
	        }
	 	}
    }
}
