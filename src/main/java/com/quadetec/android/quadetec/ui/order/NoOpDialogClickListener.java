/*
 * Dialog click handler whose onClick has an empty body, so a click runs no code of its own beyond
 * the dialog's built-in handling.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final Q98OptionQueryActivity activity;

    NoOpDialogClickListener(Q98OptionQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
