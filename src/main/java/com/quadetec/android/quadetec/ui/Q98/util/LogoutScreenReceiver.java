/*
 * Screen on/off receiver that BaseActivity registers in onCreate and unregisters in onDestroy.
 * Nothing happens unless LocalDataFiles.isAutoConnect() is true. In that case, screen-off logs and
 * runs Client.checkSessionHours(), as onPause does; screen-on only logs, and other actions are
 * ignored.
 */
package com.quadetec.android.quadetec.ui.Q98.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;

class LogoutScreenReceiver extends BroadcastReceiver {

	final BaseActivity activity;
	
	LogoutScreenReceiver(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onReceive(Context context, Intent intent) {
		if (LocalDataFiles.isAutoConnect()){
	        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
	        	Log.d("LogoutTimerTask", "ACTION_SCREEN_OFF");
	        	Client.checkSessionHours();
	        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
	        	Log.d("LogoutTimerTask", "ACTION_SCREEN_ON");
	        }
		}
    }
}
