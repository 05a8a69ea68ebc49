/*
 * Posts and cancels the app's status-bar notifications: a persistent connection status entry and
 * auto-cancelling important-message entries. Both are built through builder() on a single app
 * channel. They share the static loginNotified flag. Once any notification has been posted, later
 * ones are posted even when Quadetec.isNotificationEnabled() is false. cancelLoginNotification
 * removes the status entry and clears that flag again.
 */
package com.quadetec.android.quadetec;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.util.ImportantMessageReceiver;
import com.quadetec.android.quadetec.ui.util.QuickLaunchReceiver;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ResourceIds2;

public class Quadetec1  {
    
	private static boolean active = false;
	/**
	 * Set to true whenever either notify method posts. While true it overrides the user's
	 * notification setting; only cancelLoginNotification sets it back to false.
	 */
	private static boolean loginNotified;
	final static Runnable loginRunnable = new ShowTabRunnable();
    final static  Runnable logoutRunnable = new HideTabRunnable();
    
	/**
	 * A status of 1 means connected: the title gets the logon text, the body is the user id, and
	 * the connected icon is used. Any other value shows the logout text, a "disconnected" body and
	 * the disconnected icon. Every call posts under the same id, ResourceIds2.login_successed, so
	 * a new status replaces the previous entry instead of stacking.
	 */
	static void showConnectionNotification(Context context,  int status) {
        if(context != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The title from Quadetec.loadPage prefixes the notification title; it is also used as
            // the channel name in builder().
            String title = Quadetec.loadPage(context);
            String connName,appPage;
            if (status == 1) {
            	connName = title+" "+context.getString(ResourceIds2.logon);
            	appPage = Client.getUserId();
            } else {
            	connName = title+" "+context.getString(ResourceIds2.logout_already);
            	appPage = context.getString(ResourceIds2.disconnected);
            }
            // Tapping the entry sends a broadcast to QuickLaunchReceiver. FLAG_IMMUTABLE is set
            // because recent Android versions require every PendingIntent to declare whether it is
            // mutable.
            PendingIntent contentIntent = PendingIntent.getBroadcast(context,
                0, new Intent(context,  QuickLaunchReceiver.class), PendingIntent.FLAG_IMMUTABLE);
            int icon = DrawableRes.icon_connected;
            if (status != 1)
            	icon = DrawableRes.icon_disconnected;
            Notification notification = builder(context).setSmallIcon(icon).setWhen(System.currentTimeMillis())
                    .setContentTitle(connName).setContentText(appPage).setContentIntent(contentIntent).build();
            // This assignment replaces any flags set by the builder. With FLAG_NO_CLEAR the user
            // cannot swipe the entry away, so it stays until cancelLoginNotification.
            notification.flags = Notification.FLAG_NO_CLEAR;
            // A connected status is always posted. A disconnected status is posted only after an
            // earlier post or when notifications are enabled. For example, a first call with
            // status 0 while notifications are disabled posts nothing and leaves loginNotified
            // false.
            if (loginNotified || status == 1 || Quadetec.isNotificationEnabled()) {
                notificationManager.notify(ResourceIds2.login_successed, notification);
                loginNotified = true;
            }
        }
	}

    /**
     * statusId is used as the notification id. Calls with different ids show separate entries,
     * while a repeated id replaces the earlier entry.
     */
    public static void showImportantMessageNotification(Context context, int statusId) {
		if (context == null) return;
		AudioManager audioManager=(AudioManager) Quadetec.getAppContext().getSystemService(Context.AUDIO_SERVICE);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = Quadetec.loadPage(context);
		String connName = title+" "+context.getString(ResourceIds2.important_message);
		// The body text is whatever Client.statusText holds at the moment of the call.
		String appPage = Client.statusText;
		PendingIntent contentIntent = PendingIntent.getBroadcast(context,0, 
				new Intent(context,  ImportantMessageReceiver.class), PendingIntent.FLAG_IMMUTABLE);
		int icon = Quadetec.getIconRes();
		Notification notification = builder(context).setSmallIcon(icon).setWhen(System.currentTimeMillis())
				.setContentTitle(connName).setContentText(appPage).setContentIntent(contentIntent).build();
		// FLAG_AUTO_CANCEL removes the entry when it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// Normal ringer mode plays the default sound and vibrate mode uses the default vibration.
		// In silent mode the defaults field is left unset.
		if (audioManager.getRingerMode()== AudioManager.RINGER_MODE_NORMAL )
			notification.defaults=Notification.DEFAULT_SOUND;
		else if (audioManager.getRingerMode()==AudioManager.RINGER_MODE_VIBRATE)
			notification.defaults=Notification.DEFAULT_VIBRATE;
		// Unlike the connection status, no status value forces this post; it needs an earlier post
		// or the notification setting turned on.
		if (loginNotified || Quadetec.isNotificationEnabled()) {
			notificationManager.notify(statusId, notification);
			loginNotified = true;
        }
	}
    /**
     * A notification builder on the app's channel (created on first use; channels exist from API 26).
     */
    static Notification.Builder builder(Context context) {
        // The channel is created only when it does not exist yet. Its name is fixed at creation,
        // so later changes to loadPage do not rename it.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager.getNotificationChannel(CHANNEL_ID) == null)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    Quadetec.loadPage(context), NotificationManager.IMPORTANCE_DEFAULT));
        return new Notification.Builder(context, CHANNEL_ID);
    }

    static final String CHANNEL_ID = "quadetec";

    public static void onNotificationChanged(int notificationType) {
    }
    
    public static void cancelLoginNotification() {
        NotificationManager notificationManager = (NotificationManager)
            Quadetec.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id as showConnectionNotification, so only the status entry is removed.
        notificationManager.cancel(ResourceIds2.login_successed);
        // After this reset, the next disconnected status is posted only if notifications are
        // enabled.
        loginNotified = false;
    }

    public static void setActive(boolean b) {
    	active = b;
    }
    
}
