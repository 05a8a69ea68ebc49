/*
 * Handles a broadcast by starting the Quadetec activity through an immutable PendingIntent with
 * request code 0. It does this only when Quadetec.isLaunched() returns false.
 */
package com.quadetec.android.quadetec.ui.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadetec.android.quadetec.Quadetec;

/**
 * 若主程式尚未啟動，則透過PendingIntent啟動主畫面
 */
public class QuickLaunchReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if(!Quadetec.isLaunched()) {
				// FLAG_CLEAR_TOP drops any activities above an existing Quadetec instance in the
				// task.
				PendingIntent.getActivity(context, 0, new Intent(context,Quadetec.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_IMMUTABLE).send();
			}
		} catch (PendingIntent.CanceledException e) {
			// A cancelled PendingIntent is only printed. The receiver then returns without
			// starting anything.
			e.printStackTrace();
		}
	}

}
