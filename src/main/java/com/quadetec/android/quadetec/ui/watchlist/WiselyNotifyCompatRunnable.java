package com.quadetec.android.quadetec.ui.watchlist;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.support.v4.app.NotificationCompat;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.DrawableRes;

/**
 * Posts the alert notification through NotificationCompat with big-text style. It opens
 * Q98_ActionPlan.
 */
class WiselyNotifyCompatRunnable implements Runnable {
    final WiselyNotifyService service;

	WiselyNotifyCompatRunnable(WiselyNotifyService wiselyNotifyService) {
        this.service = wiselyNotifyService;
    }

	@Override
	public void run() {
		AudioManager audioManager = (AudioManager) service
				.getSystemService(Context.AUDIO_SERVICE);
		NotificationManager notificationManager = (NotificationManager) service
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent2 = new Intent(service, Q98_ActionPlan.class);
		intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent2.putExtra("notify", 999);
		// Request code 0 and flags 0 reuse any matching PendingIntent, so its extras may not be
		// updated.
		PendingIntent pendingIntent = PendingIntent.getActivity(WiselyNotifyService.appContext, 0,
				intent2, 0);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				WiselyNotifyService.appContext)
				.setSmallIcon(Quadetec.getIconRes())
				.setLargeIcon(
						BitmapFactory.decodeResource(WiselyNotifyService.appContext
								.getResources(), DrawableRes.alert_icon_large))
				.setContentTitle(WiselyNotifyService.previousTimeText)
				.setContentText(service.pendingMessage)
				.setTicker(
						WiselyNotifyService.previousTimeText + " "
								+ service.pendingMessage).setAutoCancel(true)
				.setSubText("").setWhen(System.currentTimeMillis())
				.setNumber(3);

		NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
		bigTextStyle.bigText(service.pendingMessage);
		builder.setStyle(bigTextStyle);
		builder.setContentIntent(pendingIntent);

		// Id 0 replaces the notification already shown.
		notificationManager.notify(0, builder.build());
	}
}
