/*
 * Receives GCM intents and logs send-error and deleted-messages events. For ordinary messages it
 * posts a notification through GcmRegistrar.showNotification, which opens Quadetec as a launcher
 * activity when tapped.
 */
package com.quadetec.android.quadetec.data.gcmClient;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.DrawableRes;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// getExtras() can return null for an intent with no extras, and the check below
		// guards against that before calling isEmpty().
		Bundle bundle = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
		String type = gcm.getMessageType(intent);

		// Intents with no extras, and any message type other than the three matched below
		// (including a null type), only get the result code set.
		if (bundle != null && !bundle.isEmpty()) {
			if ("send_error".equals(type)) {
				android.util.Log.i(getClass() + " GCM ERROR", bundle.toString());

			} else if ("deleted_messages".equals(type)) {
				android.util.Log.i(getClass() + " GCM DELETE", bundle.toString());

			} else if ("gcm".equals(type)) {
				android.util.Log.i(getClass() + " GCM MESSAGE", bundle.toString());

				Intent activity = new Intent(context, Quadetec.class);
				activity.setAction(Intent.ACTION_MAIN);
				activity.addCategory(Intent.CATEGORY_LAUNCHER);
				// The notification id is fixed at 0, so each new message replaces the previous
				// one; the title, message and campaigndate extras fill the title, text and content
				// info.
				GcmRegistrar.showNotification(
						context,
						0,
						DrawableRes.alert_icon_large, 
						DrawableRes.alert_icon,
						bundle.getString("title"),
						bundle.getString("message"),
						bundle.getString("campaigndate"),
						true,
						PendingIntent.getActivity(context, 0, activity, PendingIntent.FLAG_CANCEL_CURRENT)
						);
			}
		}

		// -1 is the value of Activity.RESULT_OK, and it is set on every path, including ignored
		// intents.
		setResultCode(-1);
	}

}
