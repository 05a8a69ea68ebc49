/*
 * Outcomes of SafetyStore.restore and restoreFromSdCard, one per failing check.
 */
package com.quadetec.android.quadetec.data.order;

public enum RestoreResult
{
    SUCCEEDED,
    LOAD_FAILED,
    BACKUP_PASSWORD_ERROR,
    CERTIFICATE_PASSWORD_ERROR,
    MEDIA_UNMOUNTED,
    FILE_NOT_FOUND;
}
