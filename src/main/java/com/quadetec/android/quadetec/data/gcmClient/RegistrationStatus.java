/*
 * Values returned by GcmRegistrar.getRegistrationStatus: two from the Play services check and two
 * registration outcomes.
 */
package com.quadetec.android.quadetec.data.gcmClient;

public enum RegistrationStatus {
    PLAY_SERVICES_NEED_PLAY_SERVICE,
    PLAY_SERVICES_UNSUPPORT,
    NEED_REGISTER,
    AVAILABLE
}
