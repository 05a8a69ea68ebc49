/*
 * Handles confirmation of a restore from one named backup file. It closes the prompt, calls the
 * activity's restore with the typed password, and reports the outcome in an alert. Each result has
 * its own alert and its own dismiss-only OK handler. The parent listener supplies the activity,
 * and that activity's own activity field is the context for every alert.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class CertBackupListener
implements DialogInterface.OnClickListener {
    final BackupClickListener parent;
    private final String fileName;

    CertBackupListener(BackupClickListener backupClickListener, String string2) {
        this.parent = backupClickListener;
        this.fileName = string2;
    }

    public void onClick(DialogInterface dialogInterface, int n) {
        // The prompt is closed before restoring, so it is gone whatever restore returns.
        dialogInterface.dismiss();
        // Surrounding whitespace is trimmed from the typed password before it is passed, and the
        // third argument is passed as null.
        switch (this.parent.activity.restore(this.fileName, this.parent.activity.passwordInput.getText().toString().trim(), null)) {
            case SUCCEEDED: {
                new AlertDialogBuilder(this.parent.activity.activity).setTitleCompat("\u6191\u8b49\u5099\u4efd").setMessageCompat("\u6191\u8b49\u5e8f\u865f,\u5b89\u5168\u5e8f\u865f\u53ca\u5bc6\u78bc\u5df2\u5beb\u5165").setPositiveButton(ResourceIds2.ok_btn, (DialogInterface.OnClickListener)new BackupSuccessListener(this)).show();
                // Certificates are reloaded only on success, so the screen picks up the data that
                // was just written.
                this.parent.activity.loadCertificates();
                return;
            }
            case BACKUP_PASSWORD_ERROR: {
                new AlertDialogBuilder(this.parent.activity.activity).setTitleCompat("\u6191\u8b49\u5099\u4efd").setMessageCompat("\u5bc6\u78bc\u932f\u8aa4\u8acb\u91cd\u65b0\u8f38\u5165!!").setPositiveButton(ResourceIds2.ok_btn, (DialogInterface.OnClickListener)new BackupPasswordErrorListener(this)).show();
                return;
            }
            case LOAD_FAILED: {
                new AlertDialogBuilder(this.parent.activity.activity).setTitleCompat("\u6191\u8b49\u5099\u4efd").setMessageCompat("\u6191\u8b49\u6a94\u7121\u6cd5\u958b\u555f\uff0c\u8acb\u91cd\u65b0\u5099\u4efd").setPositiveButton(ResourceIds2.ok_btn, (DialogInterface.OnClickListener)new BackupLoadFailedListener(this)).show();
                return;
            }
            // A missing file and unmounted media share one alert, which appends the file name on a
            // new line. A result not listed here shows no alert.
            case FILE_NOT_FOUND: 
            case MEDIA_UNMOUNTED: {
                new AlertDialogBuilder(this.parent.activity.activity).setTitleCompat("\u6191\u8b49\u5099\u4efd").setMessageCompat("\u7121\u6cd5\u958b\u555f\u6a94\u6848\n" + this.fileName).setPositiveButton(ResourceIds2.ok_btn, (DialogInterface.OnClickListener)new BackupFileErrorListener(this)).show();
                return;
            }
        }
    }
}
