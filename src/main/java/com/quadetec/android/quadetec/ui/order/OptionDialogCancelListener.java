/*
 * Dialog button handler that cancels the dialog on click and starts no request; it is built with a
 * Q98OptionQueryActivity.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class OptionDialogCancelListener implements DialogInterface.OnClickListener {
    final Q98OptionQueryActivity activity;

    OptionDialogCancelListener(Q98OptionQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
