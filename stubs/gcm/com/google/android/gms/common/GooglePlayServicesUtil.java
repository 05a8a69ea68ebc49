// Stand-in for Google Play services' availability check (GooglePlayServicesUtil). The GCM stand-in
// is always available.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    /** 0 (SUCCESS). */
    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }
}
