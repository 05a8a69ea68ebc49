// Stand-in for Google Cloud Messaging's client (com.google.android.gms.gcm.GoogleCloudMessaging,
// obfuscated as com.google.android.gms.b.a in this app). GCM is shut down and Play services are not
// on Maven Central: registration returns a local token and messages are whatever the intent holds.
package com.google.android.gms.b;

import android.content.Context;
import android.content.Intent;

public class a {
    private final Context context;

    private a(Context context) {
        this.context = context;
    }

    /** getInstance(Context). */
    public static synchronized a a(Context context) {
        return new a(context);
    }

    /** getMessageType(Intent): the intent's "message_type" extra, "gcm" for a plain message. */
    public String a(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }

    /** register(senderIds): a token for this app and sender, stable for the install. */
    public String a(String... senderIds) throws java.io.IOException {
        StringBuilder sb = new StringBuilder("stub-gcm-").append(context.getPackageName());
        for (String s : senderIds) sb.append('-').append(Integer.toHexString(s.hashCode()));
        return sb.toString();
    }
}
