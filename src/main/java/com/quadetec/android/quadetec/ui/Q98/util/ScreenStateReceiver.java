/*
 * Screen on/off receiver that holds an ActionMenuActivity owner. When
 * LocalDataFiles.isAutoConnect() is true, screen-off logs and calls Client.checkSessionHours(),
 * and screen-on only logs. With auto-connect off, or for any other action, it does nothing.
 */
package com.quadetec.android.quadetec.ui.Q98.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;

class ScreenStateReceiver extends BroadcastReceiver {

	final ActionMenuActivity owner;
	
	ScreenStateReceiver(ActionMenuActivity owner){
		this.owner = owner;
	}
	
	@Override
    public void onReceive(Context context, Intent intent) {
		if (LocalDataFiles.isAutoConnect()){
	        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
	        	Log.d("Q98", "ACTION_SCREEN_OFF");
	        	Client.checkSessionHours();
	        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
	        	Log.d("Q98", "ACTION_SCREEN_ON");
	        }
		}
    }
}
