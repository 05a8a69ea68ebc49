/*
 * Retry button for the Q98F error dialog in ActivityLogin; its click handler is empty, so the
 * screen is left unchanged.
 */
package com.quadetec.android.q98.ui.register;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
    final ActivityLogin login;

    RetryDialogListener(final ActivityLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
