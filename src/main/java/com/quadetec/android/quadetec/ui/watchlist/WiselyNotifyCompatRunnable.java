/*
 * Posts the alert notification in its expanded form. Its title is the service's previousTimeText
 * and its text is pendingMessage, shown in full through a big-text style. It also has a large
 * alert icon, a badge number of 3, and it clears itself when tapped. Tapping it opens
 * Q98_ActionPlan, bringing an existing instance to the front with the extra notify set to 999. It
 * is posted with notification id 0, so each new post replaces the previous notification that uses
 * id 0.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.DrawableRes;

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
		// SINGLE_TOP together with REORDER_TO_FRONT reuses a running Q98_ActionPlan instead of
		// stacking a new copy.
		intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent2.putExtra("notify", 999);
		// Request code 0 reuses any matching PendingIntent; its extras are updated.
		PendingIntent pendingIntent = PendingIntent.getActivity(WiselyNotifyService.appContext, 0,
				intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// This Builder constructor takes a channel id, so it needs Android 8.0 or later;
		// alertChannel supplies that id.
		Notification.Builder builder = new Notification.Builder(
				WiselyNotifyService.appContext, WiselyNotifyService.alertChannel(notificationManager))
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

		Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
		bigTextStyle.bigText(service.pendingMessage);
		builder.setStyle(bigTextStyle);
		builder.setContentIntent(pendingIntent);

		// The fixed id 0 means only one alert notification is visible at a time.
		notificationManager.notify(0, builder.build());
	}
}
