/*
 * Runs when the backup or restore dialog is confirmed. It reads three text fields in order (file
 * name, backup password, certificate password) and stops at the first empty one with a toast and a
 * shake of that field. Otherwise it hides the keyboard and calls SafetyStore to save or restore,
 * chosen by the static selectedAction. The store's result enum is turned into a toast message id.
 * On failure the field tied to the error is focused and shaken; on success the dialog is
 * dismissed.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.order.RestoreResult;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.SaveResult;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.AnimRes;
import com.quadetec.android.resources.ResourceIds2;

class BackupRestoreClickListener implements View.OnClickListener {
    /**
     * The owning activity supplies the three EditText fields and backupDialog, and holds the
     * static selectedAction, mode and caId used here.
     */
    final Q98OrderCAMgtActivity activity;

    BackupRestoreClickListener(Q98OrderCAMgtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The fields are checked one at a time and each empty one returns at once, so a click
        // shows at most one validation toast.
        String fileName = getTextOrShowError(activity.filenameEdit, ResourceIds2.enter_backup_filename);
        if (fileName == null) {
            return;
        }
        // Action 3 is a backup; any other action restores from a backup file
        String backupPassword = getTextOrShowError(activity.backupPasswordEdit,
                Q98OrderCAMgtActivity.selectedAction == 3 ? ResourceIds2.define_backup_password : ResourceIds2.enter_backup_password);
        if (backupPassword == null) {
            return;
        }
        // The certificate password is required for both backup and restore; only the backup
        // password's prompt differs by action.
        String certificatePassword = getTextOrShowError(activity.certificatePasswordEdit, ResourceIds2.nopw_retry);
        if (certificatePassword == null) {
            return;
        }
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (Q98OrderCAMgtActivity.selectedAction == 3) {
            doBackup(fileName, backupPassword, certificatePassword);
        } else {
            doRestore(fileName, backupPassword, certificatePassword);
        }
    }

    /**
     * Returns the field text when it has at least one character; whitespace-only text counts as
     * filled. An empty field gets the given message as a toast and is focused and shaken, and null
     * is returned, which every caller treats as a signal to stop.
     */
    private String getTextOrShowError(EditText editText, int messageId) {
        String value = editText.getText().toString();
        if (value.length() > 0) {
            return value;
        }
        ToastHelper.showToastById(activity, messageId);
        shakeView(editText);
        return null;
    }

    /**
     * The message toast is shown for every result. Only SUCCEEDED and CERTIFICATE_PASSWORD_ERROR
     * add a UI action, so SAVE_FAILED and MEDIA_UNMOUNTED leave the dialog open with the fields as
     * typed.
     */
    private void doBackup(String fileName, String backupPassword, String certificatePassword) {
        SaveResult result = SafetyStore.getInstance().saveToSdCard(fileName, backupPassword, certificatePassword);
        ToastHelper.showToastById(activity, backupMessageId(result));
        switch (result) {
            case SUCCEEDED:
                activity.backupDialog.dismiss();
                break;
            case CERTIFICATE_PASSWORD_ERROR:
                shakeView(activity.certificatePasswordEdit);
                break;
        }
    }

    /**
     * Each error that names a specific input shakes that input, so the user sees which field to
     * correct; LOAD_FAILED and MEDIA_UNMOUNTED only show their toast.
     */
    private void doRestore(String fileName, String backupPassword, String certificatePassword) {
        RestoreResult result = SafetyStore.getInstance().restoreFromSdCard(fileName, backupPassword, certificatePassword);
        ToastHelper.showToastById(activity, restoreMessageId(result));
        switch (result) {
            case SUCCEEDED:
                activity.backupDialog.dismiss();
                // After a successful restore, the preference screen is rebuilt for the current
                // static mode. The certificate password is then stored in the static caId and
                // passed to UserInfoStore.setTradePassword, the same value CaExtendCallback later
                // saves again on success.
                activity.setPreferenceScreen(activity.buildPreferenceScreen(Q98OrderCAMgtActivity.mode));
                Q98OrderCAMgtActivity.caId = certificatePassword;
                UserInfoStore.setTradePassword(Q98OrderCAMgtActivity.caId);
                break;
            case BACKUP_PASSWORD_ERROR:
                shakeView(activity.backupPasswordEdit);
                break;
            case CERTIFICATE_PASSWORD_ERROR:
                shakeView(activity.certificatePasswordEdit);
                break;
            case FILE_NOT_FOUND:
                shakeView(activity.filenameEdit);
                break;
        }
    }

    /**
     * Maps each SaveResult to a string resource id; a value not listed yields 0, which is passed
     * unchanged to ToastHelper.showToastById.
     */
    private int backupMessageId(SaveResult result) {
        switch (result) {
            case SUCCEEDED:
                return ResourceIds2.backup_succeeded;
            case SAVE_FAILED:
                return ResourceIds2.save_failed;
            case CERTIFICATE_PASSWORD_ERROR:
                return ResourceIds2.certificate_password_error;
            case MEDIA_UNMOUNTED:
                return ResourceIds2.media_unmounted;
            default:
                return 0;
        }
    }

    /**
     * Same mapping for RestoreResult, covering its six listed values; anything else yields 0.
     */
    private int restoreMessageId(RestoreResult result) {
        switch (result) {
            case SUCCEEDED:
                return ResourceIds2.restore_succeeded;
            case LOAD_FAILED:
                return ResourceIds2.load_failed;
            case BACKUP_PASSWORD_ERROR:
                return ResourceIds2.backup_password_error;
            case CERTIFICATE_PASSWORD_ERROR:
                return ResourceIds2.certificate_password_error;
            case MEDIA_UNMOUNTED:
                return ResourceIds2.media_unmounted;
            case FILE_NOT_FOUND:
                return ResourceIds2.file_not_found;
            default:
                return 0;
        }
    }

    /**
     * Focus is requested before the animation, so the shaken field is also the one that takes the
     * next key input; the shake animation is loaded anew on each call.
     */
    private void shakeView(View view) {
        view.requestFocus();
        Animation shake = AnimationUtils.loadAnimation(activity, AnimRes.shake);
        view.startAnimation(shake);
    }
}
