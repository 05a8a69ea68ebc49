/*
 * Dialog click handler with an empty onClick; pressing the button it is attached to changes no
 * state.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

class IgnoringDialogListener implements
        DialogInterface.OnClickListener {
    final ManagePortfolio portfolio;

    IgnoringDialogListener(ManagePortfolio portfolio) {
        this.portfolio = portfolio;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
    }
}
