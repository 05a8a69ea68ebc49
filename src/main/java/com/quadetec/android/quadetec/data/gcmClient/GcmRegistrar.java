/*
 * Manages the GCM registration id for one activity. getRegistrationStatus checks Play services,
 * then reads the id stored in that activity's preferences; when none is usable, it starts a
 * RegisterTask that registers and uploads the token through PushTokenUploader.
 * PushTokenUploader.onUpdate then saves the id together with the app's versionCode.
 * getRegistrationId treats an id saved under a different versionCode as missing, which forces a
 * new registration after each app update. The static showNotification builds the custom
 * notification used by GcmBroadcastReceiver.
 */
package com.quadetec.android.quadetec.data.gcmClient;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GcmRegistrar {

    /**
     * Package-private so RegisterTask can create it on the first registration and reuse it on
     * later ones.
     */
    PushTokenUploader uploader;
    Activity activity;
    private RegistrationListener listener;

    public GcmRegistrar(Activity activity) {
        this(activity, null);
    }

    public GcmRegistrar(Activity activity, RegistrationListener listener) {
        this.activity = activity;
        setListener(listener);
    }

    public void setListener(RegistrationListener listener) {
        this.listener = listener;
    }


    /**
     * Returns NEED_REGISTER at once while registration runs in the background; each call made
     * while no usable id is stored starts another RegisterTask.
     */
    public RegistrationStatus getRegistrationStatus() {
        RegistrationStatus status = null;
        switch(getPlayServicesState()) {
            case SUPPROT:
                String id = getRegistrationId();
                if(id.isEmpty()) {
                    registerInBackground();
                    status = RegistrationStatus.NEED_REGISTER;
                } else {
                    status = RegistrationStatus.AVAILABLE;
                }
                break;
            case NEED_PLAY_SERVICE:
                status = RegistrationStatus.PLAY_SERVICES_NEED_PLAY_SERVICE;
                break;
            case UNSUPPORT:
            default:
                status = RegistrationStatus.PLAY_SERVICES_UNSUPPORT;
                break;
        }
        return status;
    }

    public String getRegistrationId() {
        final SharedPreferences prefs = getPreferences();
        String registrationId = prefs.getString("registration_id", "");

        if (registrationId.isEmpty()) {
            // id is empty
            registrationId = "";
        } else {
            // check current version
            int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
            int currentVersion = getAppVersion();
            if (registeredVersion != currentVersion) {
                registrationId = "";
            }
        }

        return registrationId;
    }

    public int getAppVersion() {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown only if the package manager cannot find this app's own package.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private SharedPreferences getPreferences() {
        Log.d("test", activity.getClass().getSimpleName());
        // The file is named after the activity's simple class name, so registrars built on
        // different Activity classes see different stored ids.
        return activity.getSharedPreferences(activity.getClass().getSimpleName(), Context.MODE_PRIVATE);
    }

    public PlayServicesState getPlayServicesState() {
        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        PlayServicesState status = null;

        // 0 is ConnectionResult.SUCCESS; any other code is split into errors the user can resolve,
        // such as a missing or outdated Play services install, and ones that cannot be resolved.
        if (result == 0) {
            //make sure service is available
            status = PlayServicesState.SUPPROT;
        } else if (GooglePlayServicesUtil.isUserRecoverableError(result)) {
            status = PlayServicesState.NEED_PLAY_SERVICE;
        } else {
            status = PlayServicesState.UNSUPPORT;
        }

        return status;
    }

    private void registerInBackground() {
        new RegisterTask(this).execute();
    }

    public void saveRegistrationId(String registrationId) {
        final SharedPreferences prefs = getPreferences();
        int appVersion = getAppVersion();

        //save token
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", registrationId);
        // The versionCode stored here is what getRegistrationId compares against; commit writes
        // synchronously on the calling thread.
        editor.putInt("appVersion", appVersion);
        editor.commit();
    }

    /**
     * Fills a RemoteViews layout with the title, text, today's date and the large icon. fadeable
     * sets auto-cancel, contentUrl becomes the content info, and notify replaces any shown
     * notification with the same id.
     */
    public static void showNotification(Context context, int id, int largeIconResource, int smallIconResource, String contentTitle, String contentText, String contentUrl, boolean fadeable, PendingIntent intent) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yy");
        String dateTw = sdf.format(c.getTime());
        String dateUs = sdf2.format(c.getTime());
        // The date reads year/month/day unless Quadetec.isUsRegion() is true, in which case it
        // reads month/day/year.
        String date = !Quadetec.isUsRegion() ? dateTw : dateUs;
        RemoteViews contentView = new RemoteViews(context.getPackageName(), LayoutIds.layout_notification);
        contentView.setTextViewText(ViewIds.title, contentTitle);
        contentView.setTextViewText(ViewIds.text, contentText);
        contentView.setTextViewText(ViewIds.date, date);
        contentView.setImageViewResource(ViewIds.image, largeIconResource);
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder b = new NotificationCompat.Builder(context).setSmallIcon(smallIconResource).setTicker(contentText).setAutoCancel(fadeable).setContentInfo(contentUrl).setDefaults(Notification.DEFAULT_ALL).setContent(contentView);

        // In silent ringer mode, a vibration pattern made only of zero delays and durations is set
        // on the builder.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            long[] VIB = {0, 0, 0, 0};
            b.setVibrate(VIB);
        }

        b.setContentIntent(intent);
        Notification n = b.getNotification();
        notificationManager.notify(id, n);
    }

}
