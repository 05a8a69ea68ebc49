/*
 * On the broadcast, if the app is in the background, brings the Quadetec activity to the front and
 * runs ImportantMessageRunnable half a second later. If the app is already in the foreground,
 * calls showRunnableZ at once.
 */
package com.quadetec.android.quadetec.ui.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.quadetec.android.quadetec.Quadetec;

public class ImportantMessageReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (!Quadetec.isAppForeground()) {
				PendingIntent.getActivity(context, 0,
					new Intent(context, Quadetec.class).setFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_IMMUTABLE).send();
				new Handler().postDelayed(new ImportantMessageRunnable(this),
						500L);
			}
			else {
				Quadetec.showRunnableZ();
			}
		}
		catch (PendingIntent.CanceledException e) {
			// send throws this if the pending intent was cancelled; the error is only logged.
			e.printStackTrace();
		}
	}
}
