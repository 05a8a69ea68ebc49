/*
 * Posts a notification for a VIP message. It reads messageText and isQuadetecApp from the
 * activity, builds a tap target that opens VIP_MessageActivity with TYPE set to isQuadetecApp, and
 * picks sound or vibration from the ringer mode. DataLoadListener sets those two fields before
 * running vipNotifier on the UI thread.
 */
package com.quadetec.android.quadetec;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;

import com.quadetec.android.quadetec.ui.consultancy.VIP_MessageActivity;
import com.quadetec.android.resources.ResourceIds2;

class VipNotificationRunnable
    implements Runnable
{

    final Quadetec quadetec;

    VipNotificationRunnable(Quadetec quadetec1)
    {
        super();
        quadetec = quadetec1;
    }

    @Override
    public void run()
    {
        AudioManager audiomanager = (AudioManager)quadetec.getSystemService("audio");
        NotificationManager notificationmanager = (NotificationManager)quadetec.getSystemService("notification");
        Intent intent = (new Intent(quadetec, VIP_MessageActivity.class)).putExtra("TYPE", quadetec.isQuadetecApp);
        // FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from a
        // notification.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Intents that differ only in extras are equal under filterEquals, so with request code 0
        // an existing PendingIntent for this activity is returned as it is.
        PendingIntent pendingintent = PendingIntent.getActivity(Quadetec.getAppContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // Both the title and the text show messageText.
        Notification notification = Quadetec1.builder(Quadetec.getAppContext()).setContentTitle(quadetec.messageText)
                .setContentText(quadetec.messageText).setContentIntent(pendingintent).build();
        // The icon, flags and ticker are set directly on the Notification after build().
        notification.icon = Quadetec.getIconRes();
        // Tapping the notification dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.tickerText = quadetec.getResources().getString(ResourceIds2.vip_noitfy);
        // Normal mode plays the default sound and vibrate mode vibrates; in silent
        // mode defaults stays unset.
        if (audiomanager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
            notification.defaults = Notification.DEFAULT_SOUND;
        else
        if (audiomanager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)
            notification.defaults = Notification.DEFAULT_VIBRATE;
        // The id is always 0, so each new VIP message replaces the earlier notification rather
        // than adding another.
        notificationmanager.notify(0, notification);
    }
}
