/*
 * Shows an alert with no icon and an empty title whose message is the certificate password-error
 * text, read through the application context; its OK button is handled by GenericNoOpListener.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;

class PasswordErrorRunnable implements Runnable {

    final CertificateResultCallback holder;

    PasswordErrorRunnable(CertificateResultCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(holder.activity).setIcon((Drawable) null).setTitle("").setMessage(Quadetec.getAppContext().getString(ResourceIds2.ca_pw_error))
                .setPositiveButton(ResourceIds2.ok_btn, new GenericNoOpListener(this)).show();
    }

}
