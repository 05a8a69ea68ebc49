/*
 * Dialog click handler whose onClick is empty, so the dialog button it serves leaves all state
 * unchanged.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

class NoOpDialogListener implements
        DialogInterface.OnClickListener {
    final ManagePortfolio portfolio;

    NoOpDialogListener(ManagePortfolio portfolio) {
        this.portfolio = portfolio;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
    }
}
