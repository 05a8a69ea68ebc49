/*
 * A dialog click listener whose onClick does nothing; it only keeps a reference to its owning
 * activity.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final StockManageMainActivity owner;

    NoOpDialogClickListener(StockManageMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
