/*
 * Outcomes returned by SafetyStore.save and saveToSdCard.
 */
package com.quadetec.android.quadetec.data.order;

public enum SaveResult
{
    SUCCEEDED,
    SAVE_FAILED,
    CERTIFICATE_PASSWORD_ERROR,
    MEDIA_UNMOUNTED;
}
