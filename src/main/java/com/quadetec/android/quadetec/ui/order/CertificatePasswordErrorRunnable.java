/*
 * Runs on the UI thread to show a dialog saying the certificate password was wrong.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;

class CertificatePasswordErrorRunnable implements Runnable {
    final CertificateResultListener owner;

    CertificatePasswordErrorRunnable(CertificateResultListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        // Unlike the failure dialog, no server text is appended, because CertificateResultListener
        // stores no pendingInfo for this case.
        new AlertDialog.Builder(this.owner.owner).setIcon(null).setTitle("").setMessage(Quadetec.getAppContext().getString(ResourceIds2.ca_pw_error)).setPositiveButton(ResourceIds2.ok_btn, new CertificatePasswordErrorOkListener(this)).show();
    }
}
