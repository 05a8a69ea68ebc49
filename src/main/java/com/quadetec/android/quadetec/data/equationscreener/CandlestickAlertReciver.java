/*
 * Entry point for the daily alarm: starts the app's update thread, then, only for a logged-in
 * account whose authority allows DIY patterns, runs DailyPatternTask on a new thread.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;

/**
 * 每日排程觸發的K線圖型比對
 * 
 */
public class CandlestickAlertReciver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent){
		Log.d("CAM", "start CAM");
		Quadetec.startUpdateThread(context);
		if (Client.isLoggedIn() && Client.getAccountManager().getAuthInfo().getAuthority().isDiyPattern()) 
			new Thread(new DailyPatternTask(this)).start();
	}
}
