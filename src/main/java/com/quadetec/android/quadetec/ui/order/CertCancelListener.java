/*
 * Cancel handler for the certificate password dialog; its click does nothing, so no SafetyStore
 * request is started.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CertCancelListener implements DialogInterface.OnClickListener {
    final Q98OrderCAMgtActivity owner;

    CertCancelListener(Q98OrderCAMgtActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
