/*
 * Handles the cancel-labelled button of the profit dialog that ProfitDialogOpener builds; its
 * click only holds the opener and does nothing else.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
    final ProfitDialogOpener owner;

    CancelClickListener2(final ProfitDialogOpener parent) {
        this.owner = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }

}
