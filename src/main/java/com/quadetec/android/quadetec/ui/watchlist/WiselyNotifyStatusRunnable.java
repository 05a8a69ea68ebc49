/*
 * Posts a plain alert notification whose tap opens PortfolioActivity. It has no large icon or
 * expanded text. It shares notification id 0 and the same PendingIntent request code with
 * WiselyNotifyCompatRunnable, so whichever of the two posts last replaces the other.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.quadetec.android.quadetec.Quadetec;

/**
 * Posts the alert notification on the alert channel. It opens PortfolioActivity.
 */
class WiselyNotifyStatusRunnable implements Runnable {
    final WiselyNotifyService service;

	WiselyNotifyStatusRunnable(WiselyNotifyService wiselyNotifyService) {
        this.service = wiselyNotifyService;
    }

	@Override
	public void run() {
		AudioManager audioManager = (AudioManager) service
				.getSystemService(Context.AUDIO_SERVICE);
		NotificationManager notificationManager = (NotificationManager) service
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// SINGLE_TOP and REORDER_TO_FRONT bring a running PortfolioActivity forward instead of
		// starting a new one, and notify = 999 marks the launch.
		Intent intent2 = new Intent(service, PortfolioActivity.class);
		intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent2.putExtra("notify", 999);
		// FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
		// FLAG_UPDATE_CURRENT refreshes the extras of an existing matching intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(WiselyNotifyService.appContext, 0,
				intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder = new Notification.Builder(WiselyNotifyService.appContext,
				WiselyNotifyService.alertChannel(notificationManager))
				.setSmallIcon(Quadetec.getIconRes())
				.setAutoCancel(true)
				.setTicker(WiselyNotifyService.previousTimeText + " " + service.pendingMessage)
				.setContentTitle(WiselyNotifyService.previousTimeText)
				.setContentText(service.pendingMessage)
				.setContentIntent(pendingIntent);
		// In vibrate mode only vibration is used.
		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)
			builder.setDefaults(Notification.DEFAULT_VIBRATE);
		Notification notification = builder.build();
        // Id 0 replaces any earlier alert notification from either runnable.
        notificationManager.notify(0, notification);
    }
}
