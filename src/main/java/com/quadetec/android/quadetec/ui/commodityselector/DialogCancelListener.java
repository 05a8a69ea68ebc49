/*
 * Dialog click handler that only closes the dialog; it ignores the chosen position and leaves the
 * activity unchanged.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final Commodityselector_q98 activity;

    DialogCancelListener(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
