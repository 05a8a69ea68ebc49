/*
 * Button listener for a dialog on the stock query screen. A click only cancels the dialog and
 * leaves the activity's state unchanged.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CancelDialogListener6 implements DialogInterface.OnClickListener {
    CancelDialogListener6(Q98StockQueryActivity activity) { this.activity = activity; }

    final Q98StockQueryActivity activity;

    public void onClick(DialogInterface dialog, int whichButton)
    {
        dialog.cancel();
    }
}
