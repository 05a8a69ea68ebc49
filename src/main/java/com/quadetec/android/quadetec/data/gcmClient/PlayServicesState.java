/*
 * Three outcomes that GcmRegistrar.getPlayServicesState maps the Play services availability code
 * to.
 */
package com.quadetec.android.quadetec.data.gcmClient;

public enum PlayServicesState {
    SUPPROT,
    NEED_PLAY_SERVICE,
    UNSUPPORT
}
