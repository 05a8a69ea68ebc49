/*
 * Runs on the UI thread after a successful password change. It saves entry 0 of caRecords again
 * with the new password, rebuilds dialog 500 with the success title, and reloads the certificate
 * list.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.order.BankCaManager;

class ChangePasswordSuccessTask implements Runnable {
    final ChangePasswordReplyListener owner;

    ChangePasswordSuccessTask(ChangePasswordReplyListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.messageTitle = "密碼變更成功";
        // caRecords must hold at least one entry. getBytes() without a charset encodes the new
        // password in the platform default charset.
        BankCaManager.saveCa(this.owner.owner.brokerId,
            this.owner.owner.cpId,
            ((CertificateInfo2) CertificateActivity2.caRecords.get(0)).content,
            ((CertificateInfo2) CertificateActivity2.caRecords.get(0)).issuer,
            ((CertificateInfo2) CertificateActivity2.caRecords.get(0)).subject,
            ((CertificateInfo2) CertificateActivity2.caRecords.get(0)).validity,
            ((CertificateInfo2) CertificateActivity2.caRecords.get(0)).startDate,
            ((CertificateInfo2) CertificateActivity2.caRecords.get(0)).endDate,
            this.owner.owner.caKey,
            this.owner.owner.newPassword.getBytes(),
            null);
        // Removing before showing forces the dialog to be created again with the title set above,
        // instead of showing the cached one.
        this.owner.owner.removeDialog(500);
        this.owner.owner.showDialog(500);
        this.owner.owner.loadCertificates();
    }
}
