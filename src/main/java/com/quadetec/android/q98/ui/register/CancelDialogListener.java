/*
 * Retry button for ActivityLogin's error dialog on non-Q98F editions; its click handler is empty,
 * so the login screen stays as it was for another attempt.
 */
package com.quadetec.android.q98.ui.register;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ActivityLogin login;

    CancelDialogListener(final ActivityLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }

}
