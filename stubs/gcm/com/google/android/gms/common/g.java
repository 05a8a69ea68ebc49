// Stand-in for Google Play services' availability check (GooglePlayServicesUtil, obfuscated as
// com.google.android.gms.common.g in this app). The GCM stand-in is always available.
package com.google.android.gms.common;

import android.content.Context;

public class g {
    /** isGooglePlayServicesAvailable(Context): 0 (SUCCESS). */
    public static int a(Context context) {
        return 0;
    }

    /** isUserRecoverableError(int). */
    public static boolean a(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }
}
