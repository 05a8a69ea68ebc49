/*
 * Handles the dialog's cancel choice by dismissing the dialog only, so no logout state changes.
 */
package com.quadetec.android.quadetec.ui.multiaccount;

import android.content.DialogInterface;

class LogoutDismissListener implements DialogInterface.OnClickListener {
    final LogoutClickListener parentListener;

    LogoutDismissListener(LogoutClickListener listener) {
        parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
