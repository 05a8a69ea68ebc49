// Stand-in for Google Cloud Messaging's client (com.google.android.gms.gcm.GoogleCloudMessaging).
// GCM is shut down and Play services are not on Maven Central: registration returns a local token
// and messages are whatever the intent holds.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /** The intent's "message_type" extra, "gcm" for a plain message. */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }

    /** A token for this app and sender, stable for the install. */
    public String register(String... senderIds) throws java.io.IOException {
        StringBuilder sb = new StringBuilder("stub-gcm-").append(context.getPackageName());
        for (String s : senderIds) sb.append('-').append(Integer.toHexString(s.hashCode()));
        return sb.toString();
    }
}
