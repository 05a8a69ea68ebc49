/*
 * Runs on the UI thread when a certificate result reports a wrong password. It shows an alert with
 * the password error text and an OK button that only closes it. Unlike the failure path, it starts
 * no follow-up query.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.app.AlertDialog;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;

class CertificatePasswordErrorTask implements Runnable {
    final CertificateResultListener owner;

    CertificatePasswordErrorTask(CertificateResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(owner.owner.context).setIcon(null).setTitle("").setMessage(
            Quadetec.getAppContext().getString(ResourceIds2.ca_pw_error))
            .setPositiveButton(ResourceIds2.ok_btn, new CertificatePasswordErrorOkListener(this)).show();
    }
}
