/*
 * Handles the OK button of the deal-details dialog; its handler is empty, so pressing OK only
 * closes the dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class DealInfoDialogListener implements DialogInterface.OnClickListener {

    final QueryItemClickListener parent;

    DealInfoDialogListener(final QueryItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
