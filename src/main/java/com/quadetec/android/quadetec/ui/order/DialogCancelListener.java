/*
 * Gives a Q98ProStockQueryActivity dialog a button that cancels it. Cancelling also fires any
 * cancel listener set on that dialog, which a plain dismiss would not.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

/** Cancels the dialog on click. */
class DialogCancelListener
implements DialogInterface.OnClickListener {

    final Q98ProStockQueryActivity activity;

    DialogCancelListener(
            Q98ProStockQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(
            DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
