/*
 * Handles the save button of the certificate backup screen. It checks the typed password, makes
 * sure a certificate is loaded, writes a backup and reports the result in a toast. A failed check
 * shows an alert and stops there. Both the file name and the backup call depend on the broker
 * reached through the activity's brokerNum. The data comes from the first entry of the static
 * certificates list.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.order.SaveResult;
import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class SaveCertClickListener
implements View.OnClickListener {
    final CertificateBackupActivity parent;

    SaveCertClickListener(CertificateBackupActivity certificateBackupActivity) {
        this.parent = certificateBackupActivity;
    }

    public void onClick(View view) {
        // The input is trimmed before each check, so a field of only spaces counts as blank.
        if (this.parent.passwordInput.getText().toString().trim().equals("")) {
            new AlertDialogBuilder(this.parent.activity).setTitleCompat("\u6191\u8b49\u5099\u4efd").setMessageCompat("\u5bc6\u78bc\u4e0d\u53ef\u70ba\u7a7a\u767d").setPositiveButton(ResourceIds2.ok_btn, (DialogInterface.OnClickListener)new EmptyPasswordListener(this)).show();
        } else if (!this.parent.passwordInput.getText().toString().trim().equals(this.parent.password)) {
            new AlertDialogBuilder(this.parent.activity).setTitleCompat("\u6191\u8b49\u5099\u4efd").setMessageCompat("\u5bc6\u78bc\u932f\u8aa4\u8acb\u91cd\u65b0\u8f38\u5165!!").setPositiveButton(ResourceIds2.ok_btn, (DialogInterface.OnClickListener)new PasswordMismatchListener(this)).show();
        } else {
            // Certificates are reloaded before the flag is read, so the check reflects the current
            // load rather than an earlier one.
            this.parent.loadCertificates();
            if (!this.parent.certificateLoaded) {
                ToastHelper.showToast(this.parent.activity, "\u5c1a\u672a\u53d6\u5f97\u6191\u8b49\u5e8f\u865f\uff0c\u8acb\u67e5\u8a62");
                return;
            }
            int n = SetupConfig.setupList.get(this.parent.brokerNum).brokerId;
            String string2 = SetupConfig.setupById.get(n).brokerName;
            // The backup name is the broker name followed by the certificate id. For example,
            // broker name "ABC" and id "123" give "ABC123".
            String string3 = string2 + this.parent.certId;
            // SAVE_FAILED is the starting value, so a broker type other than 1 or 2 writes nothing
            // and ends in the failure toast.
            SaveResult saveResult = SaveResult.SAVE_FAILED;
            // The broker type decides whether the certificate data is written along with the payload
            if (SetupConfig.setupById.get(SetupConfig.setupList.get(this.parent.brokerNum).brokerId).brokerType == 2) {
                saveResult = this.parent.backup(string3, this.parent.passwordInput.getText().toString().trim(), this.parent.certId, CertificateBackupActivity.certificates.get(0).payload);
            } else if (SetupConfig.setupById.get(SetupConfig.setupList.get(this.parent.brokerNum).brokerId).brokerType == 1) {
                saveResult = this.parent.backup(string3, this.parent.passwordInput.getText().toString().trim(), this.parent.certId, CertificateBackupActivity.certificates.get(0).payload, CertificateBackupActivity.certificates.get(0).certData);
            }
            // Password errors and save failures show the same failure toast. A result not listed
            // here shows no toast.
            switch (saveResult) {
                case SUCCEEDED: {
                    ToastHelper.showToast(this.parent.activity, "\u5099\u4efd\u6210\u529f");
                    return;
                }
                case CERTIFICATE_PASSWORD_ERROR: {
                    ToastHelper.showToast(this.parent.activity, "\u5099\u4efd\u5931\u6557");
                    return;
                }
                case SAVE_FAILED: {
                    ToastHelper.showToast(this.parent.activity, "\u5099\u4efd\u5931\u6557");
                    return;
                }
                case MEDIA_UNMOUNTED: {
                    ToastHelper.showToast(this.parent.activity, "\u7121\u6709\u6548\u5132\u5b58\u7a7a\u9593");
                    return;
                }
            }
        }
    }
}
